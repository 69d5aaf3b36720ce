/*
 * Hands results from one screen to another through PublishRelay streams kept per result type and
 * per string tag. Each private SubjectRegistry holds the relays of one value type, and each public
 * accessor asks one registry for the relay under the given tag. The emitting screen and the
 * listening screen therefore meet only by using the same tag on the same accessor. A PublishRelay
 * replays nothing, so a listener does not see a result accepted before it subscribed. The class
 * keeps no other state.
 */
package app.navigation2

import app.analytics.category.EventCategory
import app.basket2.DeliveryType
import app.dorvera.ChangeEvent
import app.like.SheetState
import app.payment2.PaymentResult
import app.product.view.DishSelection
import app.timepicker.TimeSelection
import app.tip.TipPaymentMethod
import app.ui.placeholder.Outcome
import com.jakewharton.rxrelay2.PublishRelay
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * Result mediator for screen navigation
 */
class ScreenResults {

    /**
     * Set of results
     */
    private val flag = SubjectRegistry<Boolean>()
    /**
     * The registries are tied to the accessors by the code below, not by name. For example,
     * observeNames reads code (BigDecimal) and observeUser reads refresh (SheetState), so check
     * the returned type when wiring a new caller.
     */
    private val status = SubjectRegistry<PaymentResult>()
    private val result = SubjectRegistry<TipPaymentMethod>()
    private val code = SubjectRegistry<BigDecimal>()
    private val notice = SubjectRegistry<EventCategory>()
    private val dismissal = SubjectRegistry<Delivery>()
    private val reset = SubjectRegistry<DeliveryType>()
    private val tab = SubjectRegistry<String>()
    private val message = SubjectRegistry<DishSelection>()
    private val option = SubjectRegistry<TimeSelection>()
    private val text = SubjectRegistry<ChangeEvent>()
    private val names = SubjectRegistry<List<String>>()
    private val user = SubjectRegistry<User>()
    /**
     * amount, state and trigger are separate Unit registries. The same tag on observeAmount,
     * observeStateUpdate and observeTrigger therefore asks three different registries.
     */
    private val amount = SubjectRegistry<Unit>()
    private val selection = SubjectRegistry<String>()
    private val delivery = SubjectRegistry<Outcome>()
    private val refresh = SubjectRegistry<SheetState>()
    private val rateOrder = SubjectRegistry<Int>()
    private val state = SubjectRegistry<Unit>()
    private val title = SubjectRegistry<String>()
    private val trigger = SubjectRegistry<Unit>()

    /**
     * Observe result for concrete request
     *
     * @param tag
     */
    fun observeResult(tag: String): PublishRelay<PaymentResult> {
        return status.getOrCreateSubject(tag)
    }

    /**
     * Observe result
     *
     * @param tag
     */
    fun observeCode(tag: String): PublishRelay<TipPaymentMethod> {
        return result.getOrCreateSubject(tag)
    }

    fun observeMessage(tag: String): PublishRelay<EventCategory> {
        return notice.getOrCreateSubject(tag)
    }

    fun observeNames(tag: String): PublishRelay<BigDecimal> {
        return code.getOrCreateSubject(tag)
    }

    /**
     * observeDelivery and observeDismissal both ask the dismissal registry for the tag, so callers
     * of either name reach the same per-tag relay.
     */
    fun observeDelivery(tag: String): PublishRelay<Delivery> {
        return dismissal.getOrCreateSubject(tag)
    }
    fun observeDismissal(tag: String): PublishRelay<Delivery> {
        return dismissal.getOrCreateSubject(tag)
    }

    fun observeFlag(tag: String): PublishRelay<Boolean> {
        return flag.getOrCreateSubject(tag)
    }

    fun observeText(tag: String): PublishRelay<DeliveryType> {
        return reset.getOrCreateSubject(tag)
    }

    /**
     * tab, selection and title are three separate String registries. The same tag on observeTab,
     * observeSelection and observeTitle therefore goes to different registries.
     */
    fun observeTab(tag: String): PublishRelay<String> {
        return tab.getOrCreateSubject(tag)
    }

    fun observeStatus(tag: String): PublishRelay<DishSelection> {
        return message.getOrCreateSubject(tag)
    }

    fun observeInfo(tag: String): PublishRelay<TimeSelection> {
        return option.getOrCreateSubject(tag)
    }

    fun observeState(tag: String): PublishRelay<ChangeEvent> {
        return text.getOrCreateSubject(tag)
    }

    fun observeSelection(tag: String): PublishRelay<String> {
        return selection.getOrCreateSubject(tag)
    }

    fun observeMode(tag: String): PublishRelay<Outcome> {
        return delivery.getOrCreateSubject(tag)
    }

    fun observeUser(tag: String): PublishRelay<SheetState> {
        return refresh.getOrCreateSubject(tag)
    }

    /**
     * Observe rate order results, always under the fixed rate order tag
     */
    fun observeRateOrder(): PublishRelay<Int> {
        // There is no tag parameter here. Every caller asks for RATE_ORDER_TAG, so the emitting
        // screen and the listener meet without agreeing on a tag.
        return rateOrder.getOrCreateSubject(RATE_ORDER_TAG)
    }

    fun observeAccount(tag: String): PublishRelay<User> {
        return user.getOrCreateSubject(tag)
    }

    fun observeOption(tag: String): PublishRelay<List<String>> {
        return names.getOrCreateSubject(tag)
    }

    fun observeTitle(tag: String): PublishRelay<String> {
        return title.getOrCreateSubject(tag)
    }

    fun observeTrigger(tag: String): PublishRelay<Unit> {
        return trigger.getOrCreateSubject(tag)
    }

    fun observeAmount(tag: String): PublishRelay<Unit> {
        return amount.getOrCreateSubject(tag)
    }

    fun observeStateUpdate(tag: String): PublishRelay<Unit> {
        return state.getOrCreateSubject(tag)
    }

    /**
     * Results of the basket's checkout screens, one registry each: the comment, the recipient,
     * the banknote for change, the promo code, the delivery options, the unavailable items and
     * the delivery type.
     */
    private val deliveryComment = SubjectRegistry<String>()
    /**
     * The checkout registries stay separate from those above even where the types match.
     * getDeliveryChange and observeNames both carry BigDecimal but use different registries, and
     * the same holds for deliveryType and reset with DeliveryType.
     */
    private val deliveryPerson = SubjectRegistry<Unit>()
    private val deliveryChange = SubjectRegistry<BigDecimal>()
    private val deliveryPromocode = SubjectRegistry<Unit>()
    private val deliveryOptions = SubjectRegistry<Unit>()
    private val unavailableItems = SubjectRegistry<List<String>>()
    private val deliveryType = SubjectRegistry<DeliveryType>()

    /**
     * This does the same lookup as the observe methods in expression-body form. Despite the get
     * prefix, the returned relay is used both to subscribe and to accept a value.
     */
    fun getDeliveryComment(tag: String): PublishRelay<String> = deliveryComment.getOrCreateSubject(tag)

    fun getDeliveryPerson(tag: String): PublishRelay<Unit> = deliveryPerson.getOrCreateSubject(tag)

    fun getDeliveryChange(tag: String): PublishRelay<BigDecimal> = deliveryChange.getOrCreateSubject(tag)

    fun getDeliveryPromocode(tag: String): PublishRelay<Unit> = deliveryPromocode.getOrCreateSubject(tag)

    fun getDeliveryOptions(tag: String): PublishRelay<Unit> = deliveryOptions.getOrCreateSubject(tag)

    fun unavailableItemsResults(tag: String): PublishRelay<List<String>> = unavailableItems.getOrCreateSubject(tag)

    fun deliveryTypeResults(tag: String): PublishRelay<DeliveryType> = deliveryType.getOrCreateSubject(tag)

    /**
     * The companion is private, so RATE_ORDER_TAG is visible only inside ScreenResults. Other code
     * reaches that relay only through observeRateOrder.
     */
    private companion object {

        /**
         * Rate order request tag
         */
        const val RATE_ORDER_TAG = "ScreenResultsBuffer.RATE_ORDER_TAG"
    }
}
