/*
 * Drives a bottom sheet that reports a promo code as just added or already present, and decides
 * what happens once the sheet is popped. onFirstViewAttach uses promoData to pick the texts, the
 * colour and the initial pendingAction. The click handlers overwrite pendingAction and pop back to
 * tag. onConfirm then acts on whatever pendingAction holds, so a handler has to run before it for
 * anything but the initial choice to take effect.
 */
package com.talvovan.app.screens.deliveryPromocode.exists

import app.basket.model.BasketSessionInteractor
import app.cartorder.CartOrderAnalytics
import app.delivery2.DeliveryPromocodeViewState
import app.delivery2.DeliveryView
import app.delivery2.PromocodeStatus
import app.navigation2.ScreenResults
import app.navigation4.Router
import app.resources.AppResources
import app.ui.bottomsheet.stateDelegate
import com.talvovan.client.R
import moxy.MvpPresenter
import promo.PromoRepository

class DeliveryPromocodeExistsPresenter(
    private val tag: String,
    private val promoData: PromocodeStatus,
    private val sessionInteractor: BasketSessionInteractor,
    private val screenResultsBuffer: ScreenResults,
    private val appResources: AppResources,
    private val navigator: Router,
    private val analytics: CartOrderAnalytics,
    private val promocodeRepository: PromoRepository
) : MvpPresenter<DeliveryView>() {

    /**
     * The state starts as a default DeliveryPromocodeViewState and is handed viewState::showPromocodeState to draw
     * it. The branches below build each new state with copy() from the current one.
     */
    private var state: DeliveryPromocodeViewState by stateDelegate(DeliveryPromocodeViewState(), viewState::showPromocodeState)

    /**
     * CLOSE publishes nothing, DELETE clears the session promo code and then publishes, and ACCEPT
     * only publishes.
     */
    private enum class PendingAction {
        CLOSE,
        DELETE,
        ACCEPT
    }

    // Applied in onConfirm once the sheet has been closed
    private var pendingAction = PendingAction.CLOSE

    /**
     * Read once when the presenter is built, so later changes to the session promo code are not
     * seen by the title or by removePromocode.
     */
    private val promocode = sessionInteractor.promocode?.promo.orEmpty()

    private val promocodeName =
        sessionInteractor.promocode?.promoDescription.orEmpty()


    /**
     * Emits Unit on the result channel keyed by tag, so the opener is told that something changed
     * but receives no data with it.
     */
    private fun publishResult() {
        screenResultsBuffer.getDeliveryPromocode(tag)
            .accept(Unit)
    }

    /**
     * For ADDED the press is an acceptance. For EXISTS it counts as a dismissal and closes without
     * a result.
     */
    fun onPrimaryClick() {

        pendingAction = when (promoData) {
            PromocodeStatus.ADDED -> {
                PendingAction.ACCEPT
            }
            PromocodeStatus.EXISTS -> {
                trackDismiss()
                PendingAction.CLOSE
            }
        }
        navigator.popToTag(tag)
    }

    fun trackDismiss() {
        analytics.reportPromoCodeClose()
    }

    /**
     * Leaves pendingAction untouched, so closing after onFirstViewAttach keeps ACCEPT for ADDED
     * and CLOSE for EXISTS.
     */
    fun onClose() {
        trackDismiss()
        navigator.popToTag(tag)
    }

    /**
     * Called after the sheet has been popped. With CLOSE nothing is changed or published.
     */
    fun onConfirm() {
        when (pendingAction) {
            PendingAction.DELETE -> {
                // The session is cleared before publishing, so a listener reacting to the result
                // already sees no promo code.
                sessionInteractor.promocode = null
                publishResult()
            }

            PendingAction.ACCEPT -> {
                publishResult()
            }

            else -> Unit
        }
    }

    /**
     * Only EXISTS actually removes the code, both in the repository and, via DELETE, later in the
     * session. For ADDED the same button accepts instead.
     */
    fun onDelete() {
        pendingAction = when (promoData) {
            PromocodeStatus.ADDED -> {
                PendingAction.ACCEPT
            }

            PromocodeStatus.EXISTS -> {
                promocodeRepository.removePromocode(promocode)
                analytics.reportPromoCodeRemove()
                PendingAction.DELETE

            }
        }
        navigator.popToTag(tag)
    }

    /**
     * Both branches share the title and the promo name. They differ only in emoji, button text and
     * colour attribute, and only EXISTS reports an appearance.
     */
    override fun onFirstViewAttach() {
        val title = appResources.getFormattedString(
            R.string.delivery_promocode_exists__promo_accepted_header,
            promocode
        )

        state = when (promoData) {
            PromocodeStatus.ADDED -> {
                pendingAction = PendingAction.ACCEPT
                state.copy(
                    emoji = appResources.getString(R.string.delivery_promocode_exists__added_emoji),
                    promo = appResources.getString(R.string.delivery_promocode_exists__cool),
                    description = title,
                    actionText = promocodeName,
                    actionColorAttr = R.attr.textContrast
                )
            }

            PromocodeStatus.EXISTS -> {
                analytics.reportPromoCodeAppear(true)
                pendingAction = PendingAction.CLOSE
                state.copy(
                    emoji = appResources.getString(R.string.delivery_promocode_exists__exists_emoji),
                    promo = appResources.getString(R.string.delivery_promocode_exists__delete_promo),
                    description = title,
                    actionText = promocodeName,
                    actionColorAttr = R.attr.impactRedfire
                )
            }
        }
    }
}
