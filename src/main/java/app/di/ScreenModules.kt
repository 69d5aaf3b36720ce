/*
 * Builds a Koin module in which every screen or dialog presenter is a factory definition, so each
 * lookup runs its lambda again and returns a new presenter. Each definition is keyed by the
 * presenter class, a key from PresenterKeys and the root scope qualifier. Inside a lambda, caller
 * arguments are read by position from the ParametersHolder and collaborators are fetched through
 * key objects' get(). Some lambdas prepare state first, such as repository details or a result
 * stream picked by a request code, before building the presenter. The definitions are built with
 * Koin's internal constructors and indexed one by one, which is why the file opts into the
 * internal API and suppresses visibility errors; the last definition uses the module's factory
 * builder instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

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
import com.talvovan.app.screens.info.InfoPresenter
import com.talvovan.app.screens.instructions.InstructionsPresenter
import com.talvovan.app.screens.newtransfer.CreateTransferPresenter
import com.talvovan.app.screens.payorder.PayOrderPresenter
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayPresenter
import com.talvovan.app.view.changedialog.DorveRaPresenter
import com.talvovan.app.view.emailDilalog.EnterEmailPresenter
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsPresenter
import com.talvovan.app.view.inviteDialog.main.InviteFriendPresenter
import com.talvovan.app.view.tipDialog.TipPresenter
import services.ServiceLocator
import dependency.CoreKeys
import java.math.BigDecimal
import keys.DataKeys
import keys.ItemKeys
import keys.PresenterKeys
import keys.ScreenServiceKeys
import legal.LegalKeys
import di.AppInjections as NavigationKeys
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.etc.PayOrderInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import tips.TipKeys

// Factory definitions of the screen presenters, each registered under its presenter key.
val module: org.koin.core.module.Module = org.koin.core.module.Module(false).also { declaredModule: org.koin.core.module.Module ->
    val registry = org.koin.core.qualifier._q("_root_")
    // Together with the root qualifier declared just above, this kind makes every definition below
    // a global factory rather than a singleton or a scoped instance. FactoryInstanceFactory keeps
    // no instance between lookups, so two screens never share a presenter.
    val factoryKind = org.koin.core.definition.Kind.Factory

    // Each presenter follows the same shape: build the definition under its presenter key, then
    // pass it to declaredModule.f and to kotlin.Pair. A new presenter should repeat both steps.
    val agreementFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            AgreementScreenPresenter::class,
            PresenterKeys.agreement,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val agreement: GalleNex = parameters.elementAt(0, GalleNex::class)
                // The caller must pass a GalleNex as parameter 0; everything else comes from the
                // key objects, so this is the only value a caller can vary per screen.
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
    // indexPrimaryType stores the factory under an index made from its primary type, its qualifier
    // and its scope qualifier. A definition built above but never indexed here cannot be found by
    // a lookup. Within this module's map, a later entry with the same class and key replaces an
    // earlier one.
    declaredModule.indexPrimaryType(agreementFactory)
    kotlin.Pair(declaredModule, agreementFactory)

    // Builds the basket presenter without reading any parameters, so any arguments a caller passes
    // are ignored.
    val basketFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            BasketPresenter::class,
            PresenterKeys.basket,
            { _: org.koin.core.parameter.ParametersHolder ->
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
    declaredModule.indexPrimaryType(basketFactory)
    kotlin.Pair(declaredModule, basketFactory)

    // Expects four positional arguments: order id, pay info list, title and repeat info. For
    // example, the arguments ("42", null, "Pay", null) lead to setOrderDetails("42", emptyList(),
    // "Pay", null).
    val createTransferFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            CreateTransferPresenter::class,
            PresenterKeys.createTransfer,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val orderId: String = parameters.elementAt(0, String::class)
                // The List::class check covers only the raw type. The element type String is not
                // verified when the value is read here.
                val payInfo: List<String>? = parameters.elementAt(1, List::class)
                val title: String = parameters.elementAt(2, String::class)
                // Declared nullable and forwarded unchanged to setOrderDetails, with no substitute
                // applied.
                val repeatInfo: TransferRepeatInfo? = parameters.elementAt(3, TransferRepeatInfo::class)
                // The repository is fetched once into a local, so the same reference that receives
                // the order details on the next line is the one passed to the presenter.
                val createTransferRepository = CoreKeys.createTransferRepository.get()
                // The transfer data is set up before the presenter gets it; a missing list counts as empty.
                createTransferRepository.setOrderDetails(orderId, payInfo ?: emptyList(), title, repeatInfo)
                // setOrderDetails has already run by this point, so the presenter starts with the
                // details in place. The transfer service gets its own parameters:
                // parametersOf(orderId) places the same order id at position 0 for that service's
                // definition.
                CreateTransferPresenter(
                    orderId,
                    createTransferRepository,
                    CoreKeys.analytics.get(),
                    ScreenServiceKeys.transferService.get(parameters = { org.koin.core.parameter.parametersOf(orderId) }),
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
    declaredModule.indexPrimaryType(createTransferFactory)
    kotlin.Pair(declaredModule, createTransferFactory)

    // Takes a single PayTransferInfo argument at position 0. The presenter receives it as its
    // first constructor argument.
    val instructionsFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            InstructionsPresenter::class,
            PresenterKeys.instructions,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val instruction: PayTransferInfo = parameters.elementAt(0, PayTransferInfo::class)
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
    declaredModule.indexPrimaryType(instructionsFactory)
    kotlin.Pair(declaredModule, instructionsFactory)

    val payOrderFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            PayOrderPresenter::class,
            PresenterKeys.payOrder,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val orderInfo: PayOrderInfo = parameters.elementAt(0, PayOrderInfo::class)
                // The order matters: PayOrderInfo must come first and PayTransferInfo second. If
                // they are swapped, the typed assignments fail with a cast error when the
                // definition runs.
                val instruction: PayTransferInfo = parameters.elementAt(1, PayTransferInfo::class)
                PayOrderPresenter(
                    orderInfo,
                    instruction,
                    CoreKeys.userRepository.get(),
                    CoreKeys.cartRepository.get(),
                    NavigationKeys.router.get(),
                    CoreKeys.analytics.get()
                )
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.indexPrimaryType(payOrderFactory)
    kotlin.Pair(declaredModule, payOrderFactory)

    // The only caller argument is the source string. It is placed between the service and the
    // router in the constructor call, not first.
    val enterEmailFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            EnterEmailPresenter::class,
            PresenterKeys.enterEmail,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val source: String = parameters.elementAt(0, String::class)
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
    declaredModule.indexPrimaryType(enterEmailFactory)
    kotlin.Pair(declaredModule, enterEmailFactory)

    val podeliInfoFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            PodeliInfoPresenter::class,
            PresenterKeys.podeliInfo,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val orderId: String = parameters.elementAt(0, String::class)
                // Needs only the order id and the router; no repositories or services are resolved
                // for this presenter.
                PodeliInfoPresenter(orderId, NavigationKeys.router.get())
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.indexPrimaryType(podeliInfoFactory)
    kotlin.Pair(declaredModule, podeliInfoFactory)

    val tipFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            TipPresenter::class,
            PresenterKeys.tip,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val orderId: String = parameters.elementAt(0, String::class)
                // Parameter 1 must be an OrderInfo; parameter 0 is the order id string, which is
                // used twice below.
                val orderInfo: OrderInfo = parameters.elementAt(1, OrderInfo::class)
                // The result stream is chosen by orderId, so the presenter listens on the entry
                // for the same order it was opened for. The screenResults object is also passed in
                // full as a separate argument.
                val tipResults = DataKeys.screenResults.get().observeCode(orderId)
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
    declaredModule.indexPrimaryType(tipFactory)
    kotlin.Pair(declaredModule, tipFactory)

    val addressFarawayFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            AddressFarawayPresenter::class,
            PresenterKeys.addressFaraway,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val requestCode: Int = parameters.elementAt(0, Int::class)
                // Unlike the other request codes in this module, this one is an Int at position 0.
                // The String key at position 1 is what selects the stream.
                val key: String = parameters.elementAt(1, String::class)
                // The same key picks the flag stream and is also given to the presenter, so the
                // presenter and its stream always refer to one entry.
                val farawayResults = DataKeys.screenResults.get().observeFlag(key)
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
    declaredModule.indexPrimaryType(addressFarawayFactory)
    kotlin.Pair(declaredModule, addressFarawayFactory)

    val deliveryTypeSelectorFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            DeliveryTypeSelectorPresenter::class,
            PresenterKeys.deliveryTypeSelector,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val requestCode: String = parameters.elementAt(0, String::class)
                // The request code at position 0 is not passed to the presenter itself. It only
                // selects the delivery type results stream on the next lines.
                val arg: DeliveryTypeSelectorData = parameters.elementAt(1, DeliveryTypeSelectorData::class)
                val screenResults = DataKeys.screenResults.get()
                // The presenter gets the typed result stream for its request code and never sees
                // the screenResults object, so it can only answer on that one channel.
                DeliveryTypeSelectorPresenter(arg, screenResults.deliveryTypeResults(requestCode))
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.indexPrimaryType(deliveryTypeSelectorFactory)
    kotlin.Pair(declaredModule, deliveryTypeSelectorFactory)

    val unavailableItemsFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            UnavailableItemsPresenter::class,
            PresenterKeys.unavailableItems,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val requestCode: String = parameters.elementAt(0, String::class)
                // As with the transfer list above, only the raw List type is checked; the
                // BasketUnavailableDish element type is unchecked at this point.
                val items: List<BasketUnavailableDish> = parameters.elementAt(1, List::class)
                val screenResults = DataKeys.screenResults.get()
                // The items come first and the result stream second, followed by the resolved
                // repositories and the items service.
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
    declaredModule.indexPrimaryType(unavailableItemsFactory)
    kotlin.Pair(declaredModule, unavailableItemsFactory)

    // The checkout presenter takes no caller arguments; everything, including the location source,
    // is resolved inside the lambda.
    val checkoutFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            CheckoutPresenter::class,
            PresenterKeys.checkout,
            { _: org.koin.core.parameter.ParametersHolder ->
                val rxLocation = ServiceLocator.SELECTED_MOBILE_SERVICE.get().locationProvider
                // The location provider is read from ServiceLocator.SELECTED_MOBILE_SERVICE each
                // time a presenter is created, not once when the module is built.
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
                    rxLocation,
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
    declaredModule.indexPrimaryType(checkoutFactory)
    kotlin.Pair(declaredModule, checkoutFactory)

    val dorveRaFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            DorveRaPresenter::class,
            PresenterKeys.dorveRa,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val requestCode: String = parameters.elementAt(0, String::class)
                // The balance arrives as a BigDecimal at position 1 after the request code string.
                // It is passed to the presenter as its first constructor argument.
                val balanceFrom: BigDecimal = parameters.elementAt(1, BigDecimal::class)
                // The request code is used only to pick the state stream and is not given to the
                // presenter, in the same way as the delivery type selector.
                val changeResults = DataKeys.screenResults.get().observeState(requestCode)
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
    declaredModule.indexPrimaryType(dorveRaFactory)
    kotlin.Pair(declaredModule, dorveRaFactory)

    val inviteFriendFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            InviteFriendPresenter::class,
            PresenterKeys.inviteFriend,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val removeValue: String = parameters.elementAt(0, String::class)
                // removeValue selects the title stream and is also the presenter's first argument,
                // so both refer to the same value.
                val inviteResults = DataKeys.screenResults.get().observeTitle(removeValue)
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
    declaredModule.indexPrimaryType(inviteFriendFactory)
    kotlin.Pair(declaredModule, inviteFriendFactory)

    val inviteFriendDetailsFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            InviteFriendDetailsPresenter::class,
            PresenterKeys.inviteFriendDetails,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val removeValue: String = parameters.elementAt(0, String::class)
                val message: String = parameters.elementAt(1, String::class)
                // The router and invite service are fetched into locals before the constructor
                // call; the invite service key is the same one the invite dialog above uses.
                val router = NavigationKeys.router.get()
                val inviteService = ScreenServiceKeys.inviteService.get()
                // The constructor order differs from the parameter order: callers pass
                // (removeValue, message), but the presenter takes message first. Keep this in mind
                // when changing either side.
                InviteFriendDetailsPresenter(message, removeValue, router, inviteService)
            },
            factoryKind,
            emptyList()
        )
    )
    declaredModule.indexPrimaryType(inviteFriendDetailsFactory)
    kotlin.Pair(declaredModule, inviteFriendDetailsFactory)

    val deleteAccountFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            DeleteAccountPresenter::class,
            PresenterKeys.deleteAccount,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val removeValue: String = parameters.elementAt(0, String::class)
                // Like the other account screens, this reads one string at position 0 and passes
                // it to the presenter first, ahead of the resolved collaborators.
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
    declaredModule.indexPrimaryType(deleteAccountFactory)
    kotlin.Pair(declaredModule, deleteAccountFactory)

    val accountDeletedFactory = org.koin.core.instance.FactoryInstanceFactory(
        org.koin.core.definition.BeanDefinition(
            registry,
            AccountDeletedPresenter::class,
            PresenterKeys.accountDeleted,
            { parameters: org.koin.core.parameter.ParametersHolder ->
                val removeValue: String = parameters.elementAt(0, String::class)
                // Paired with the delete account definition above, this presenter also receives
                // the same kind of string at position 0, plus only the router.
                AccountDeletedPresenter(removeValue, NavigationKeys.router.get())
            },
            factoryKind,
            emptyList()
        )
    )
    // This is the last definition built by hand. The info presenter that follows is added through
    // the module's factory builder, which reads its tag from the first parameter by destructuring.
    declaredModule.indexPrimaryType(accountDeletedFactory)
    kotlin.Pair(declaredModule, accountDeletedFactory)

    // The info sheet answers on the channel its opener observes under the sheet's tag.
    declaredModule.factory(app.di3.PresenterDependencies.INFO_PRESENTER) { (tag: String) ->
        InfoPresenter(NavigationKeys.router.get(), app.di3.AppDependencies.SCREEN_RESULTS_BUFFER.get().observeMode(tag))
    }
}
