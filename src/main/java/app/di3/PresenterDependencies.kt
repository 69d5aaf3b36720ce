/*
 * Declares one read-only property for each screen or dialog presenter, each backed by a
 * NamedInjectDelegate built with that presenter's class. The delegates are created once, when the
 * object is first initialized. Every later read of a property calls the delegate's getValue with
 * that property's KProperty, so a read yields whatever getValue returns at that moment. Each of
 * the 27 entries names a different presenter class, unlike the network qualifiers, where several
 * entries share a type.
 */
package app.di3

import app.di5.NamedInjectDelegate
import com.talvovan.app.screens.agreements.AgreementScreenPresenter
import com.talvovan.app.screens.basket.BasketPresenter
import com.talvovan.app.screens.basket.BasketRedesignPresenter
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorPresenter
import com.talvovan.app.screens.basket.podeliInfo.PodeliInfoPresenter
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsPresenter
import com.talvovan.app.screens.checkout.CheckoutPresenter
import com.talvovan.app.screens.deleteaccount.AccountDeletedPresenter
import com.talvovan.app.screens.deleteaccount.DeleteAccountPresenter
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodePresenter
import com.talvovan.app.screens.deliveryPromocode.exists.DeliveryPromocodeExistsPresenter
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressPresenter
import com.talvovan.app.screens.deliverychange.DeliveryChangePresenter
import com.talvovan.app.screens.deliverycomment.DeliveryCommentPresenter
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangePresenter
import com.talvovan.app.screens.deliveryperson.DeliveryPersonPresenter
import com.talvovan.app.screens.info.InfoPresenter
import com.talvovan.app.screens.instructions.InstructionsPresenter
import com.talvovan.app.screens.newtransfer.CreateTransferPresenter
import com.talvovan.app.screens.payorder.PayOrderPresenter
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsPresenter
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayPresenter
import com.talvovan.app.view.changedialog.DorveRaPresenter
import com.talvovan.app.view.emailDilalog.EnterEmailPresenter
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsPresenter
import com.talvovan.app.view.inviteDialog.main.InviteFriendPresenter
import com.talvovan.app.view.tipDialog.TipPresenter

// Named qualifiers for the screen and dialog presenters.
object PresenterDependencies {
    val AGREEMENT_SCREEN_PRESENTER by NamedInjectDelegate(AgreementScreenPresenter::class)
    val BASKET_PRESENTER by NamedInjectDelegate(BasketPresenter::class)
    /**
     * Internal, so only code in the same module can read this entry; BASKET_PRESENTER above stays
     * public, and the two entries are keyed by different presenter classes.
     */
    internal val BASKET_REDESIGN_PRESENTER by NamedInjectDelegate(BasketRedesignPresenter::class)
    val CREATE_TRANSFER_PRESENTER by NamedInjectDelegate(CreateTransferPresenter::class)
    val INSTRUCTIONS_PRESENTER by
        NamedInjectDelegate(InstructionsPresenter::class)
    val PAY_ORDER_PRESENTER by NamedInjectDelegate(PayOrderPresenter::class)
    /**
     * Also internal, like BASKET_REDESIGN_PRESENTER and DELETE_ACCOUNT_PRESENTER; these three are
     * the only entries in this object that are not public.
     */
    internal val ENTER_EMAIL_PRESENTER by NamedInjectDelegate(EnterEmailPresenter::class)
    val PODELI_INFO_PRESENTER by NamedInjectDelegate(PodeliInfoPresenter::class)
    val TIP_PRESENTER by NamedInjectDelegate(TipPresenter::class)
    val ADDRESS_FARAWAY_PRESENTER by NamedInjectDelegate(AddressFarawayPresenter::class)
    val DELIVERY_TYPE_SELECTOR_PRESENTER by
        NamedInjectDelegate(DeliveryTypeSelectorPresenter::class)
    val UNAVAILABLE_ITEMS_PRESENTER by
        NamedInjectDelegate(UnavailableItemsPresenter::class)
    val CHECKOUT_PRESENTER by NamedInjectDelegate(CheckoutPresenter::class)
    /**
     * The property name and the class differ here: the delegate is built from DorveRaPresenter, so
     * searching for the class name will not find this property by its name.
     */
    val CHANGE_PICKER_PRESENTER by NamedInjectDelegate(DorveRaPresenter::class)
    val INVITE_FRIEND_PRESENTER by NamedInjectDelegate(InviteFriendPresenter::class)
    val INVITE_FRIEND_DETAILS_PRESENTER by
        NamedInjectDelegate(InviteFriendDetailsPresenter::class)
    val TAKEAWAY_OPTIONS_PRESENTER by NamedInjectDelegate(TakeawayOptionsPresenter::class)
    val DELIVERY_ADDRESS_PRESENTER by NamedInjectDelegate(DeliveryAddressPresenter::class)
    val DELIVERY_COMMENT_PRESENTER by NamedInjectDelegate(DeliveryCommentPresenter::class)
    internal val DELETE_ACCOUNT_PRESENTER by NamedInjectDelegate(DeleteAccountPresenter::class)
    val ACCOUNT_DELETED_PRESENTER by NamedInjectDelegate(AccountDeletedPresenter::class)
    val DELIVERY_PERSON_PRESENTER by NamedInjectDelegate(DeliveryPersonPresenter::class)
    val DELIVERY_CHANGE_PRESENTER by NamedInjectDelegate(DeliveryChangePresenter::class)
    val DELIVERY_CUSTOM_CHANGE_PRESENTER by
        NamedInjectDelegate(DeliveryCustomChangePresenter::class)
    /**
     * The enter and exists promocode presenters are distinct classes, so each entry has its own
     * delegate instance and its own KProperty.
     */
    val DELIVERY_PROMOCODE_ENTER_PRESENTER by
        NamedInjectDelegate(DeliveryEnterPromocodePresenter::class)
    val DELIVERY_PROMOCODE_EXISTS_PRESENTER by
        NamedInjectDelegate(DeliveryPromocodeExistsPresenter::class)
    /**
     * Like every entry here it is a val with only a getValue path, so callers can read it but
     * cannot assign a new value through this object.
     */
    val INFO_PRESENTER by NamedInjectDelegate(InfoPresenter::class)
}
