/*
 * Names the screens' analytics keys in OrderScreenDependencies; each property is a getter that
 * reads the current value on every access.
 */
package keys

import app.di3.OrderScreenDependencies

/** The analytics keys of the screens, by the names the screen definitions use. */
object ScreenServiceKeys {
    val agreementService get() = OrderScreenDependencies.AGREEMENT
    val basketService get() = OrderScreenDependencies.OLD_BASKET
    /**
     * Internal, like enterEmailService and deleteAccountService, so code outside this module
     * cannot use it.
     */
    internal val transferService get() = OrderScreenDependencies.TRANSFER
    val instructionsService get() = OrderScreenDependencies.INSTRUCTIONS
    internal val enterEmailService get() = OrderScreenDependencies.ENTER_EMAIL
    val tipService get() = OrderScreenDependencies.TIP_DIALOG
    val addressFarawayService get() = OrderScreenDependencies.ADDRESS_FARAWAY
    val checkoutService get() = OrderScreenDependencies.CHECKOUT
    val inviteService get() = OrderScreenDependencies.INVITE_FRIEND
    internal val deleteAccountService get() = OrderScreenDependencies.DELETE_ACCOUNT
}
