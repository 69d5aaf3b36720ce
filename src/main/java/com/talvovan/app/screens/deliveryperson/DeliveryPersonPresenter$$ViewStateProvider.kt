package com.talvovan.app.screens.deliveryperson

import delivery.DeliveryPersonViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * A view state provider.
 * Helps to provide view state.
 *
 * @see ViewStateProvider,MvpViewState
 */
class `DeliveryPersonPresenter$$ViewStateProvider` : ViewStateProvider() {

  /**
   * Each call returns a new DeliveryPersonViewState instance for the presenter.
   */
  override fun getViewState(): MvpViewState<out MvpView> = DeliveryPersonViewState()

}
