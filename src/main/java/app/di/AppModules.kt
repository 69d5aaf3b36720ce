/*
 * Builds the Koin module that registers analytics trackers and one presenter for order-related
 * screens, each keyed by a qualifier object from OrderScreenDependencies. Every entry follows one
 * pattern: declare the definition under the qualifier, then, if the qualifier's type is a Java
 * interface, bind the same definition to that type so it can also be resolved by it. All entries
 * but one are singletons; CreateOrderAnalytics is a factory that needs a string parameter. Two
 * entries pull a local repository from AppDependencies.
 */
package app.di

import analytics.basket.BasketScreenAnalytics
import app.analytics.order2.OrderAnalytics
import app.analytics.tips.TipsAnalytics
import app.accountdeletion.analytics.AccountDeletionAnalytics
import app.di3.OrderScreenDependencies
import app.di5.AppDependencies
import app.invite.InviteFriendAnalytics
import app.invite.share.InviteShareAnalytics
import app.gallenex.GalleNexPresenter
import app.order.analytics.CreateOrderAnalytics
import app.payorder.PayOrderAnalytics
import analytics.faraway.FarawayAnalyticsTracker
import courier.tutorial.TutorialAnalytics
import emailedit.EmailEditTracker
import org.koin.dsl.bind
import org.koin.dsl.module
import rateorder.OrderRatingAnalytics

// Каждое определение дополнительно привязывается к типу квалификатора, если это интерфейс
val appModule = module {
    val agreement = OrderScreenDependencies.agreement
    // The definition block runs lazily on first resolution. The also block runs once when the
    // module is built and checks isInterface on the qualifier's type through its Java class.
    single<GalleNexPresenter>(agreement) {
        GalleNexPresenter()
    }.also { if (agreement.type.java.isInterface) it.bind(agreement.type) }

    val oldBasket = OrderScreenDependencies.oldBasket
    single<BasketScreenAnalytics>(oldBasket) {
        BasketScreenAnalytics()
    }.also { if (oldBasket.type.java.isInterface) it.bind(oldBasket.type) }


    val checkout = OrderScreenDependencies.checkout
    single<OrderAnalytics>(checkout) {
        // localRepository is obtained from AppDependencies when this singleton is first created,
        // not while the module is declared.
        OrderAnalytics(
            localRepository = AppDependencies.localRepository.get(),
        )
    }.also { if (checkout.type.java.isInterface) it.bind(checkout.type) }

    val instructions = OrderScreenDependencies.instructions
    single<TutorialAnalytics>(instructions) {
        TutorialAnalytics()
    }.also { if (instructions.type.java.isInterface) it.bind(instructions.type) }

    val transfer = OrderScreenDependencies.transfer
    // A new instance is built on every request. Callers must supply the source string as the first
    // injection parameter, otherwise Koin cannot destructure it.
    factory<CreateOrderAnalytics>(transfer) { (source: String) ->
        CreateOrderAnalytics(placeId = source)
    }.also { if (transfer.type.java.isInterface) it.bind(transfer.type) }

    val payOrder = OrderScreenDependencies.payOrder
    single<PayOrderAnalytics>(payOrder) {
        // This makes the same repository lookup as the checkout entry, once for this singleton.
        PayOrderAnalytics(
            localRepository = AppDependencies.localRepository.get(),
        )
    }.also { if (payOrder.type.java.isInterface) it.bind(payOrder.type) }

    val rateOrder = OrderScreenDependencies.rateOrder
    single<OrderRatingAnalytics>(rateOrder) {
        OrderRatingAnalytics()
    }.also { if (rateOrder.type.java.isInterface) it.bind(rateOrder.type) }

    val addressFaraway = OrderScreenDependencies.addressFaraway
    single<FarawayAnalyticsTracker>(addressFaraway) {
        FarawayAnalyticsTracker()
    }.also { if (addressFaraway.type.java.isInterface) it.bind(addressFaraway.type) }

    val enterEmail = OrderScreenDependencies.enterEmail
    single<EmailEditTracker>(enterEmail) {
        EmailEditTracker()
    }.also { if (enterEmail.type.java.isInterface) it.bind(enterEmail.type) }

    val tipDialog = OrderScreenDependencies.tipDialog
    single<TipsAnalytics>(tipDialog) {
        TipsAnalytics()
    }.also { if (tipDialog.type.java.isInterface) it.bind(tipDialog.type) }
    val selectorReceiver = OrderScreenDependencies.selectorReceiver
    single<InviteFriendAnalytics>(selectorReceiver) {
        InviteFriendAnalytics()
    }.also { if (selectorReceiver.type.java.isInterface) it.bind(selectorReceiver.type) }
    val inviteFriend = OrderScreenDependencies.inviteFriend
    single<InviteShareAnalytics>(inviteFriend) {
        InviteShareAnalytics()
    }.also { if (inviteFriend.type.java.isInterface) it.bind(inviteFriend.type) }

    val deleteAccount = OrderScreenDependencies.deleteAccount
    single<AccountDeletionAnalytics>(deleteAccount) {
        AccountDeletionAnalytics()
    }.also { if (deleteAccount.type.java.isInterface) it.bind(deleteAccount.type) }
}
