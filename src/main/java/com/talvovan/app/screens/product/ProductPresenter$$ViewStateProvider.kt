/*
 * Supplies Moxy with a new ProductViewState on every request for the product presenter's view
 * state.
 */
package com.talvovan.app.screens.product

import app.product.view.ProductViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProductPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?>? {
        return ProductViewState()
    }
}
