package app.di

import com.talvovan.app.screens.agreements.AgreementScreenPresenter
import com.talvovan.app.screens.basket.BasketPresenter
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorPresenter
import com.talvovan.app.screens.basket.podeliInfo.PodeliInfoPresenter
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsPresenter
import com.talvovan.app.screens.checkout.CheckoutPresenter
import com.talvovan.app.screens.deleteaccount.AccountDeletedPresenter
import com.talvovan.app.screens.deleteaccount.DeleteAccountPresenter
import com.talvovan.app.screens.instructions.InstructionsPresenter
import com.talvovan.app.screens.newtransfer.CreateTransferPresenter
import com.talvovan.app.screens.payorder.PayOrderPresenter
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayPresenter
import com.talvovan.app.view.changedialog.DorveRaPresenter
import com.talvovan.app.view.emailDilalog.EnterEmailPresenter
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsPresenter
import com.talvovan.app.view.inviteDialog.main.InviteFriendPresenter
import com.talvovan.app.view.tipDialog.TipPresenter
import config.ConfigKeys
import dependency.CoreKeys
import java.math.BigDecimal
import keys.DataKeys
import keys.ItemKeys
import keys.PresenterKeys
import keys.ScreenServiceKeys
import legal.LegalKeys
import navigation.NavigationKeys
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.etc.PayOrderInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import tips.TipKeys

// Factory definitions of the screen presenters, each registered under its presenter key.
val module: yy.a_2 = ez.b_2.c(false, { declaredModule: yy.a_2 ->
    val registry = bz.d_2.e
    // Every definition below is declared with this same kind.
    val factoryKind = vy.d_2.Factory

    // Each presenter follows the same shape: build the definition under its presenter key, then
    // pass it to declaredModule.f and to gu.n_2. A new presenter should repeat both steps.
    val agreementFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            AgreementScreenPresenter::class,
            PresenterKeys.agreement,
            { parameters: zy.a_2 ->
                val agreement: GalleNex = parameters.a(0, GalleNex::class)
                // The legal document goes second to last, between the city repository and the
                // resource provider.
                AgreementScreenPresenter(
                    CoreKeys.userRepository.get(),
                    ScreenServiceKeys.agreementService.get(),
                    CoreKeys.analytics.get(),
                    NavigationKeys.router.get(),
                    LegalKeys.galleNexRepository.get(),
                    CoreKeys.cityRepository.get(),
                    agreement,
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(agreementFactory)
    gu.n_2(declaredModule, agreementFactory)

    val basketFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            BasketPresenter::class,
            PresenterKeys.basket,
            { _: zy.a_2 ->
                BasketPresenter(
                    CoreKeys.cartRepository.get(),
                    ScreenServiceKeys.basketService.get(),
                    CoreKeys.resourceProvider.get(),
                    DataKeys.basketRepository.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.Shared.userSession.get(),
                    DataKeys.screenResults.get(),
                    CoreKeys.analytics.get(),
                    CoreKeys.priceFormatter.get(),
                    CoreKeys.catalogRepository.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(basketFactory)
    gu.n_2(declaredModule, basketFactory)

    val createTransferFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            CreateTransferPresenter::class,
            PresenterKeys.createTransfer,
            { parameters: zy.a_2 ->
                val orderId: String = parameters.a(0, String::class)
                // Index 1 may be absent or null, and its element type is not checked here. A
                // missing list reaches prepare as an empty list rather than null.
                val payInfo: List<*>? = parameters.a(1, List::class)
                val title: String = parameters.a(2, String::class)
                // Index 3 may be null and is passed to prepare as it is.
                val repeatInfo: TransferRepeatInfo? = parameters.a(3, TransferRepeatInfo::class)
                // The same repository instance is prepared and then passed to the presenter, so
                // the presenter sees the data set up by prepare.
                val createTransferRepository = CoreKeys.createTransferRepository.get()
                // The transfer data is set up before the presenter gets it; a missing list counts as empty.
                createTransferRepository.prepare(orderId, payInfo ?: emptyList(), title, repeatInfo)
                CreateTransferPresenter(
                    orderId,
                    createTransferRepository,
                    CoreKeys.analytics.get(),
                    ScreenServiceKeys.transferService.get(parameters = { zy.b_2.b(orderId) }),
                    NavigationKeys.router.get(),
                    DataKeys.screenResults.get(),
                    CoreKeys.Shared.userSession.get(),
                    DataKeys.basketPayments.get(),
                    CoreKeys.paymentCards.get(),
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(createTransferFactory)
    gu.n_2(declaredModule, createTransferFactory)

    val instructionsFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            InstructionsPresenter::class,
            PresenterKeys.instructions,
            { parameters: zy.a_2 ->
                val instruction: PayTransferInfo = parameters.a(0, PayTransferInfo::class)
                InstructionsPresenter(
                    instruction,
                    CoreKeys.userRepository.get(),
                    CoreKeys.analytics.get(),
                    ScreenServiceKeys.instructionsService.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(instructionsFactory)
    gu.n_2(declaredModule, instructionsFactory)

    val payOrderFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            PayOrderPresenter::class,
            PresenterKeys.payOrder,
            { parameters: zy.a_2 ->
                val orderInfo: PayOrderInfo = parameters.a(0, PayOrderInfo::class)
                val instruction: PayTransferInfo = parameters.a(1, PayTransferInfo::class)
                PayOrderPresenter(
                    orderInfo,
                    instruction,
                    CoreKeys.userRepository.get(),
                    CoreKeys.orderRepository.get(),
                    CoreKeys.cartRepository.get(),
                    ScreenServiceKeys.payOrderService.get(),
                    CoreKeys.analytics.get(),
                    CoreKeys.orderStatusRepository.get(),
                    CoreKeys.transferRepository.get(),
                    CoreKeys.paymentRepository.get(),
                    NavigationKeys.router.get(),
                    DataKeys.screenResults.get(),
                    CoreKeys.paymentLauncher.get(),
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(payOrderFactory)
    gu.n_2(declaredModule, payOrderFactory)

    val enterEmailFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            EnterEmailPresenter::class,
            PresenterKeys.enterEmail,
            { parameters: zy.a_2 ->
                val source: String = parameters.a(0, String::class)
                EnterEmailPresenter(
                    CoreKeys.userRepository.get(),
                    CoreKeys.analytics.get(),
                    ScreenServiceKeys.enterEmailService.get(),
                    source,
                    NavigationKeys.router.get(),
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(enterEmailFactory)
    gu.n_2(declaredModule, enterEmailFactory)

    val podeliInfoFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            PodeliInfoPresenter::class,
            PresenterKeys.podeliInfo,
            { parameters: zy.a_2 ->
                val orderId: String = parameters.a(0, String::class)
                PodeliInfoPresenter(orderId, NavigationKeys.router.get())
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(podeliInfoFactory)
    gu.n_2(declaredModule, podeliInfoFactory)

    val tipFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            TipPresenter::class,
            PresenterKeys.tip,
            { parameters: zy.a_2 ->
                val orderId: String = parameters.a(0, String::class)
                // The order id must come first and the order info second, matching the position
                // reads.
                val orderInfo: OrderInfo = parameters.a(1, OrderInfo::class)
                // The tip result channel is keyed by the order id. Whoever publishes a tip result
                // must use the same id, or this presenter never receives it.
                val tipResults = DataKeys.screenResults.get().tipResults(orderId)
                TipPresenter(
                    orderId,
                    orderInfo,
                    CoreKeys.userRepository.get(),
                    CoreKeys.orderRepository.get(),
                    CoreKeys.paymentMethods.get(),
                    tipResults,
                    DataKeys.screenResults.get(),
                    CoreKeys.catalogRepository.get(),
                    CoreKeys.resourceProvider.get(),
                    CoreKeys.priceFormatter.get(),
                    TipKeys.tipRepository.get(),
                    ScreenServiceKeys.tipService.get(),
                    CoreKeys.analytics.get(),
                    NavigationKeys.router.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(tipFactory)
    gu.n_2(declaredModule, tipFactory)

    val addressFarawayFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            AddressFarawayPresenter::class,
            PresenterKeys.addressFaraway,
            { parameters: zy.a_2 ->
                val requestCode: Int = parameters.a(0, Int::class)
                val key: String = parameters.a(1, String::class)
                // The faraway result channel and the presenter both use this key, so the key ties
                // the dialog to the screen that waits for its answer.
                val farawayResults = DataKeys.screenResults.get().addressFarawayResults(key)
                AddressFarawayPresenter(
                    requestCode,
                    ScreenServiceKeys.addressFarawayService.get(),
                    farawayResults,
                    key,
                    NavigationKeys.router.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(addressFarawayFactory)
    gu.n_2(declaredModule, addressFarawayFactory)

    val deliveryTypeSelectorFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            DeliveryTypeSelectorPresenter::class,
            PresenterKeys.deliveryTypeSelector,
            { parameters: zy.a_2 ->
                val requestCode: String = parameters.a(0, String::class)
                val arg: DeliveryTypeSelectorData = parameters.a(1, DeliveryTypeSelectorData::class)
                val screenResults = DataKeys.screenResults.get()
                // The delivery type result channel is keyed by the request code, while the
                // presenter itself only receives the channel and the data.
                DeliveryTypeSelectorPresenter(arg, screenResults.deliveryTypeResults(requestCode))
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(deliveryTypeSelectorFactory)
    gu.n_2(declaredModule, deliveryTypeSelectorFactory)

    val unavailableItemsFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            UnavailableItemsPresenter::class,
            PresenterKeys.unavailableItems,
            { parameters: zy.a_2 ->
                val requestCode: String = parameters.a(0, String::class)
                // Unlike the transfer list, this list is read without a null fallback.
                val items: List<*> = parameters.a(1, List::class)
                val screenResults = DataKeys.screenResults.get()
                UnavailableItemsPresenter(
                    items,
                    screenResults.unavailableItemsResults(requestCode),
                    CoreKeys.cartRepository.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.catalogRepository.get(),
                    CoreKeys.priceFormatter.get(),
                    CoreKeys.resourceProvider.get(),
                    ItemKeys.itemsService.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(unavailableItemsFactory)
    gu.n_2(declaredModule, unavailableItemsFactory)

    val checkoutFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            CheckoutPresenter::class,
            PresenterKeys.checkout,
            { _: zy.a_2 ->
                val config = ConfigKeys.configProvider.get().current()
                CheckoutPresenter(
                    CoreKeys.userRepository.get(),
                    CoreKeys.checkoutRepository.get(),
                    CoreKeys.paymentRepository.get(),
                    DataKeys.basketRepository.get(),
                    DataKeys.deliveryRepository.get(),
                    DataKeys.basketSettings.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.resourceProvider.get(),
                    CoreKeys.paymentMethods.get(),
                    DataKeys.screenResults.get(),
                    CoreKeys.analytics.get(),
                    DataKeys.checkoutOptions.get(),
                    config,
                    CoreKeys.paymentSettings.get(),
                    ScreenServiceKeys.checkoutService.get(),
                    CoreKeys.paymentLauncher.get(),
                    DataKeys.basketPayments.get(),
                    CoreKeys.cityRepository.get(),
                    CoreKeys.paymentCards.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(checkoutFactory)
    gu.n_2(declaredModule, checkoutFactory)

    val dorveRaFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            DorveRaPresenter::class,
            PresenterKeys.dorveRa,
            { parameters: zy.a_2 ->
                val requestCode: String = parameters.a(0, String::class)
                // The amount at index 1 is read as a BigDecimal and passed on first to the
                // presenter.
                val balanceFrom: BigDecimal = parameters.a(1, BigDecimal::class)
                // Change results are keyed by the request code; the presenter sees only the
                // channel, not the code.
                val changeResults = DataKeys.screenResults.get().changeResults(requestCode)
                DorveRaPresenter(
                    balanceFrom,
                    CoreKeys.resourceProvider.get(),
                    changeResults,
                    NavigationKeys.router.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(dorveRaFactory)
    gu.n_2(declaredModule, dorveRaFactory)

    val inviteFriendFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            InviteFriendPresenter::class,
            PresenterKeys.inviteFriend,
            { parameters: zy.a_2 ->
                val removeValue: String = parameters.a(0, String::class)
                // The invite result channel is keyed by the value from index 0, which is also
                // passed to the presenter.
                val inviteResults = DataKeys.screenResults.get().inviteResults(removeValue)
                InviteFriendPresenter(
                    removeValue,
                    CoreKeys.userRepository.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.analytics.get(),
                    ScreenServiceKeys.inviteService.get(),
                    inviteResults
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(inviteFriendFactory)
    gu.n_2(declaredModule, inviteFriendFactory)

    val inviteFriendDetailsFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            InviteFriendDetailsPresenter::class,
            PresenterKeys.inviteFriendDetails,
            { parameters: zy.a_2 ->
                val removeValue: String = parameters.a(0, String::class)
                val message: String = parameters.a(1, String::class)
                val router = NavigationKeys.router.get()
                val inviteService = ScreenServiceKeys.inviteService.get()
                // The constructor takes the message before the value from index 0, the reverse of
                // the order in which they are read from the parameters.
                InviteFriendDetailsPresenter(message, removeValue, router, inviteService)
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(inviteFriendDetailsFactory)
    gu.n_2(declaredModule, inviteFriendDetailsFactory)

    val deleteAccountFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            DeleteAccountPresenter::class,
            PresenterKeys.deleteAccount,
            { parameters: zy.a_2 ->
                val removeValue: String = parameters.a(0, String::class)
                DeleteAccountPresenter(
                    removeValue,
                    CoreKeys.accountRepository.get(),
                    CoreKeys.analytics.get(),
                    NavigationKeys.router.get(),
                    ScreenServiceKeys.deleteAccountService.get(),
                    CoreKeys.resourceProvider.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(deleteAccountFactory)
    gu.n_2(declaredModule, deleteAccountFactory)

    val accountDeletedFactory = wy.a_2(
        vy.a_2(
            registry.a(),
            AccountDeletedPresenter::class,
            PresenterKeys.accountDeleted,
            { parameters: zy.a_2 ->
                val removeValue: String = parameters.a(0, String::class)
                // Only the value from index 0 and the router are passed.
                AccountDeletedPresenter(removeValue, NavigationKeys.router.get())
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.f(accountDeletedFactory)
    gu.n_2(declaredModule, accountDeletedFactory)
}, 1, null)
