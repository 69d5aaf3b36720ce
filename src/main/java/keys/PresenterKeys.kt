/*
 * Maps the names the screen definitions use onto presenter keys in PresenterDependencies. Each
 * property is a getter with no backing field, so every access reads the current value from
 * PresenterDependencies.
 */
package keys

import app.di3.PresenterDependencies

/** The presenter keys that the screens resolve, by the names the screen definitions use. */
object PresenterKeys {
    val agreement get() = PresenterDependencies.AGREEMENT_SCREEN_PRESENTER
    val basket get() = PresenterDependencies.BASKET_PRESENTER
    val createTransfer get() = PresenterDependencies.CREATE_TRANSFER_PRESENTER
    val instructions get() = PresenterDependencies.INSTRUCTIONS_PRESENTER
    val payOrder get() = PresenterDependencies.PAY_ORDER_PRESENTER
    /**
     * Internal, so only code in this module can read it; deleteAccount is limited the same way.
     */
    internal val enterEmail get() = PresenterDependencies.ENTER_EMAIL_PRESENTER
    val podeliInfo get() = PresenterDependencies.PODELI_INFO_PRESENTER
    val tip get() = PresenterDependencies.TIP_PRESENTER
    val addressFaraway get() = PresenterDependencies.ADDRESS_FARAWAY_PRESENTER
    val deliveryTypeSelector get() = PresenterDependencies.DELIVERY_TYPE_SELECTOR_PRESENTER
    val unavailableItems get() = PresenterDependencies.UNAVAILABLE_ITEMS_PRESENTER
    val checkout get() = PresenterDependencies.CHECKOUT_PRESENTER
    val dorveRa get() = PresenterDependencies.CHANGE_PICKER_PRESENTER
    val inviteFriend get() = PresenterDependencies.INVITE_FRIEND_PRESENTER
    val inviteFriendDetails get() = PresenterDependencies.INVITE_FRIEND_DETAILS_PRESENTER
    internal val deleteAccount get() = PresenterDependencies.DELETE_ACCOUNT_PRESENTER
    val accountDeleted get() = PresenterDependencies.ACCOUNT_DELETED_PRESENTER
}
