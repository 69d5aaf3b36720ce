/*
 * Keeps the comment being edited and commits it only on confirmation. It starts from the session's
 * stored comment and updates a local copy on each edit. Either confirm path writes the copy back
 * to the session, publishes it to the tag's result slot and pops navigation to the tag. dismiss
 * pops without saving.
 */
package com.talvovan.app.screens.deliverycomment

import app.cartorder.CartOrderAnalytics
import app.basket.model.BasketSessionInteractor
import app.mvp.messages.SingleStringView
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.navigation2.ScreenResults

@InjectViewState
class DeliveryCommentPresenter(
    private val tag: String,
    resultsBuffer: ScreenResults,
    private val sessionInteractor: BasketSessionInteractor,
    private val navigator: Router,
    private val analytics: CartOrderAnalytics
) : MvpPresenter<SingleStringView>() {

    private val resultsRelay = resultsBuffer.getDeliveryComment(tag)

    /**
     * A missing session comment starts the editor empty.
     */
    private var comment = sessionInteractor.comment.orEmpty()

    fun trackClose() {
        analytics.reportCommentClose()
    }

    fun dismiss() {
        trackClose()
        navigator.popToTag(tag)
    }

    fun setComment(newComment: String) {
        // Only the local copy changes here; the session keeps its old value until a confirm.
        comment = newComment
    }

    fun confirm() {
        analytics.reportCommentOkBottom(true)
        saveCommentAndClose()
    }

    fun apply() {
        analytics.reportCommentOkTop(true)
        saveCommentAndClose()
    }

    private fun saveCommentAndClose() {
        sessionInteractor.comment = comment
        resultsRelay.accept(comment)
        navigator.popToTag(tag)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportCommentAppear()
        viewState.showMessage(comment)
    }
}
