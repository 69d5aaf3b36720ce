/*
 * Declares typed qualifiers for per-screen analytics and one presenter, then mirrors each one
 * under a camelCase name. The uppercase properties are delegated to NamedInjectDelegate. Each
 * lowercase property is a getter that reads its uppercase counterpart, so both names yield what
 * the same delegate returns. Each mirror also keeps the visibility of the qualifier it reads.
 */
package app.di3

import app.accountdeletion.analytics.AccountDeletionAnalytics
import analytics.basket.BasketScreenAnalytics
import app.order.analytics.CreateOrderAnalytics
import emailedit.EmailEditTracker
import analytics.faraway.FarawayAnalyticsTracker
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.invite.InviteFriendAnalytics
import app.invite.share.InviteShareAnalytics
import app.gallenex.GalleNexPresenter
import app.analytics.order2.OrderAnalytics
import app.payorder.PayOrderAnalytics
import rateorder.OrderRatingAnalytics
import app.analytics.tips.TipsAnalytics
import courier.tutorial.TutorialAnalytics

/** Named injection qualifiers for the screen analytics. */
object OrderScreenDependencies {
    val OLD_BASKET: NamedInject<BasketScreenAnalytics> by NamedInjectDelegate(BasketScreenAnalytics::class)
    val CHECKOUT: NamedInject<OrderAnalytics> by NamedInjectDelegate(OrderAnalytics::class)
    val INSTRUCTIONS: NamedInject<TutorialAnalytics> by NamedInjectDelegate(TutorialAnalytics::class)
    internal val ENTER_EMAIL: NamedInject<EmailEditTracker> by NamedInjectDelegate(EmailEditTracker::class)
    internal val PAY_ORDER: NamedInject<PayOrderAnalytics> by NamedInjectDelegate(PayOrderAnalytics::class)
    /**
     * TRANSFER is typed to CreateOrderAnalytics and ENTER_EMAIL to EmailEditTracker, and consumers
     * get those types whatever the names suggest.
     */
    internal val TRANSFER: NamedInject<CreateOrderAnalytics> by NamedInjectDelegate(CreateOrderAnalytics::class)
    val TIP_DIALOG: NamedInject<TipsAnalytics> by NamedInjectDelegate(TipsAnalytics::class)
    val RATE_ORDER: NamedInject<OrderRatingAnalytics> by NamedInjectDelegate(OrderRatingAnalytics::class)
    /**
     * AGREEMENT is the only qualifier here whose type is a presenter rather than an analytics
     * tracker.
     */
    val AGREEMENT: NamedInject<GalleNexPresenter> by NamedInjectDelegate(GalleNexPresenter::class)
    internal val DELETE_ACCOUNT: NamedInject<AccountDeletionAnalytics> by
        NamedInjectDelegate(AccountDeletionAnalytics::class)
    val ADDRESS_FARAWAY: NamedInject<FarawayAnalyticsTracker> by
        NamedInjectDelegate(FarawayAnalyticsTracker::class)
    /**
     * INVITE_FRIEND holds InviteShareAnalytics while SELECTOR_RECEIVER holds
     * InviteFriendAnalytics, so choose by type, not by name.
     */
    val INVITE_FRIEND: NamedInject<InviteShareAnalytics> by NamedInjectDelegate(InviteShareAnalytics::class)
    val SELECTOR_RECEIVER: NamedInject<InviteFriendAnalytics> by NamedInjectDelegate(InviteFriendAnalytics::class)

    /**
     * There is no backing field: each read calls the getter, which reads OLD_BASKET and so goes
     * through its delegate again; the inferred type is NamedInject<BasketScreenAnalytics>.
     */
    val oldBasket get() = OLD_BASKET
    val checkout get() = CHECKOUT
    val instructions get() = INSTRUCTIONS
    /**
     * Internal mirrors stay internal; widening one would expose a qualifier that its uppercase
     * twin keeps module-private.
     */
    internal val enterEmail get() = ENTER_EMAIL
    internal val payOrder get() = PAY_ORDER
    internal val transfer get() = TRANSFER
    val tipDialog get() = TIP_DIALOG
    val rateOrder get() = RATE_ORDER
    val agreement get() = AGREEMENT
    internal val deleteAccount get() = DELETE_ACCOUNT
    val addressFaraway get() = ADDRESS_FARAWAY
    val inviteFriend get() = INVITE_FRIEND
    val selectorReceiver get() = SELECTOR_RECEIVER
}
