/*
 * Repeats a past order along one of three routes. A courier order with no place opens a transfer
 * screen prefilled with its addresses. A courier order with no services starts a courier basket at
 * its place. Every other order rebuilds the basket from its available dishes. The place-based
 * routes check the current basket first and may ask for confirmation before any request is made.
 * Results arrive on the main thread and choose the next screen or dialog, and each subscription
 * goes into one CompositeDisposable.
 */
package app.basket.repeat

import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import app.basket3.PlaceRelation
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.client.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import logging.Logger2
import app.navigation4.Router
import app.navigation4.Screen
import app.navigation4.TransitionAnimation
import app.payment5.RepeatOrderInfo
import app.payment5.RepeatOrderResult
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.places.FullPlaceInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.navigation2.Screens
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler

/**
 * Класс, необходимый для повторения заказов пользователя
 *
 * @property apiRepository репозиторий для работы с бэкендом
 * @property basketRepository репозиторий для работы с корзиной
 * @property navigator стек навигации
 */
class OrderRepeater(
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    private val navigator: Router,
    private val schedulers: SchedulerProvider,
) {
    /**
     * Holds the subscriptions from repeatOrderFromPlace and repeatCourierOrderDirectly. Once this
     * is disposed, CompositeDisposable disposes anything added later straight away, so later
     * repeats are cancelled at once.
     */
    private val disposable = CompositeDisposable()

    /**
     * Cancels pending requests so that their callbacks no longer change the basket or navigate.
     * This instance cannot complete a repeat afterwards.
     */
    fun dispose() {
        disposable.dispose()
    }

    /**
     * Метод для повторения заказа.
     *
     * Курьерский заказ без заведения открывает экран повторения перевозки [openTransferRepeat],
     * курьерский заказ без блюд повторяется через [repeatCourierOrderWithCartCheck].
     *
     * В остальных случаях корзина проверяется на предмет наличия в ней другого заведения. Если оно отличается
     * от заведения для повторяемого заказа, появится диалог, и при подтверждении корзина очистится.
     *
     * В случае если в корзине заведение не выбрано или оно соответствует повторяемому заказу будет произведен переход
     * непосредственно к повторению заказа [repeatOrderFromPlace].
     */
    fun repeatOrder(orderInfo: OrderInfo) {
        // The order of the branches matters. A courier order with no place takes the transfer
        // route even when it has no services, so the second branch only sees courier orders that
        // have a place. Non-courier orders always reach the cart check, even with a null place.
        when {
            orderInfo.orderType == OrderType.COURIER && orderInfo.place == null -> openTransferRepeat(orderInfo)
            orderInfo.orderType == OrderType.COURIER && orderInfo.services.isEmpty() -> repeatCourierOrderWithCartCheck(orderInfo)
            else -> repeatOrderWithCartCheck(orderInfo)
        }
    }

    private fun repeatOrderWithCartCheck(orderInfo: OrderInfo) {
        // A null place id is passed as an empty string. Every relation except ANOTHER goes
        // straight on to the repeat without a dialog.
        when (basketRepository.checkPlaceStatus(orderInfo.place?.id ?: "", isCourierDelivery = orderInfo.orderType == OrderType.COURIER)) {
            // On confirm, the basket is cleared before the repeat starts, so old dishes do not mix
            // with the repeated ones. Declining only dismisses the dialog.
            PlaceRelation.ANOTHER -> navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.cart_is_not_empty),
                message = TextContainer.ResContainer(R.string.clear_cart_warning),
                positiveButtonText = TextContainer.ResContainer(R.string.yes),
                negativeButtonText = TextContainer.ResContainer(R.string.no),
                positiveButtonAction = { dialogInterface, _ ->
                    basketRepository.clearBasket(true)
                    repeatOrderFromPlace(orderInfo)
                    dialogInterface.dismiss()
                },
                negativeButtonAction = { dialogInterface, _ ->
                    dialogInterface.dismiss()
                },
            )
            else -> repeatOrderFromPlace(orderInfo)
        }
    }

    private fun repeatCourierOrderWithCartCheck(orderInfo: OrderInfo) {
        // This checks only whether the basket has any dish, not which place it belongs to. The
        // confirm action does not call clearBasket. The basket is changed later through
        // initWithNote.
        if (basketRepository.distinctDishCount > 0) {
            navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.cart_is_not_empty),
                message = TextContainer.ResContainer(R.string.clear_cart_warning),
                positiveButtonText = TextContainer.ResContainer(R.string.yes),
                negativeButtonText = TextContainer.ResContainer(R.string.no),
                positiveButtonAction = { dialogInterface, _ ->
                    repeatCourierOrderDirectly(orderInfo)
                    dialogInterface.dismiss()
                },
                negativeButtonAction = { dialogInterface, _ ->
                    dialogInterface.dismiss()
                },
            )
        } else {
            repeatCourierOrderDirectly(orderInfo)
        }
    }

    private fun openScreen(screen: Screen) {
        navigator.goTo(screen, animation = TransitionAnimation.PopFadeTransition)
    }

    private fun openTransferRepeat(orderInfo: OrderInfo) {
        // The address id is replaced by parentId when one is set, so an address with id "a2" and
        // parentId "a1" is sent as "a1". If either address is missing, the method returns without
        // opening anything.
        val toAddress = orderInfo.toAddress?.let { it.copy(id = it.parentId ?: it.id) } ?: return
        val fromAddress = orderInfo.fromAddress?.let { it.copy(id = it.parentId ?: it.id) } ?: return
        val repeatInfo = TransferRepeatInfo(
            addressTo = toAddress,
            addressFrom = fromAddress,
            userComment = orderInfo.comment
        )
        openScreen(Screens.createTransfer(repeatInfo = repeatInfo))
    }

    private fun repeatOrderFromPlace(orderInfo: OrderInfo) {
        // toAddress is used first and delivery is the fallback. If both are null, nothing happens
        // and the user gets no message.
        val deliveryData = orderInfo.toAddress ?: orderInfo.delivery ?: return
        val lat = deliveryData.latitude
        val lon = deliveryData.longitude
        // zip waits for both the place request and the dish split, and it fails if either one
        // fails. doOnSuccess writes to the basket before map builds the result, so the basket is
        // already filled when the place screen opens.
        val repeatOrderResult = Single.zip<FullPlaceInfo, Pair<List<String>, Map<Dish, Int>>, RepeatOrderInfo>(
            apiRepository.getPlaceInfo(orderInfo.place?.id ?: "", lat, lon, orderInfo.orderType),
            buildDishesSource(orderInfo),
            PlaceDishesZipper()
        ).observeOn(schedulers.uiScheduler())
            .doOnSuccess { updateBasketFromPlace(orderInfo, it) }
            .map { toPlaceCheckResult(it) }
        // The observer is built first so that the same object can be subscribed and also added to
        // disposable.
        ConsumerSingleObserver<RepeatOrderResult>(
            {
                // canRepeat is false when no ordered dish was available. In that case
                // updateBasketFromPlace left the basket untouched, and only an info dialog
                // appears.
                if (it.canRepeat) {
                    if (it.missingDishes.isEmpty()) {
                        openScreen(Screens.placeChain(PlaceScreenId.PlaceId(it.placeId)))
                    } else {
                        showMissingDishesDialog(it.placeId, it.missingDishes)
                    }
                } else {
                    navigator.showAlertDialog(
                        title = TextContainer.ResContainer(R.string.dishes_missing),
                        message = TextContainer.ResContainer(R.string.choosen_dishes_missing),
                        positiveButtonText = TextContainer.ResContainer(R.string.ok),
                        positiveButtonAction = { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        },
                    )
                }
            },
            {
                // Logs both the raw error and the throwable from toErrorInfo, then shows that
                // error's message to the user.
                Logger2.d(it)
                val errorInfo = it.toErrorInfo()
                Logger2.d(errorInfo.throwable)
                navigator.showMessage(errorInfo.message)
            }
        ).also {
            // The breadcrumb is created when the subscription is made, so its stack trace records
            // this call site. The error mapper attaches it to any failure.
            val breadcrumbException = BreadcrumbException()
            repeatOrderResult
                .observeOn(MainThreadScheduler.get())
                .onErrorResumeNext(PlaceDishesErrorMapper(breadcrumbException))
                .subscribe(it)
        }.addTo(disposable)
    }

    private fun updateBasketFromPlace(orderInfo: OrderInfo, repeatOrderInfo: RepeatOrderInfo) {
        if (repeatOrderInfo.dishes.isNotEmpty()) {
            // Runs only when at least one dish is available. It sets the context first, then the
            // note for courier orders, and then the dishes, all with the fetched place info.
            basketRepository.setBasketContext(repeatOrderInfo.placeInfo.id, repeatOrderInfo.placeInfo.parent?.id)
            if (orderInfo.orderType == OrderType.COURIER) {
                basketRepository.initWithNote(orderInfo.comment ?: "", repeatOrderInfo.placeInfo)
            }
            basketRepository.setBasketDishes(repeatOrderInfo.dishes, repeatOrderInfo.placeInfo)
        }
    }

    /**
     * Example: three dishes ordered with one unavailable gives canRepeat true and one missing
     * name. The missing-dishes dialog is shown, and pressing OK opens the place.
     */
    private fun toPlaceCheckResult(repeatOrderInfo: RepeatOrderInfo): RepeatOrderResult {
        return RepeatOrderResult(
            canRepeat = repeatOrderInfo.dishes.isNotEmpty(),
            placeId = repeatOrderInfo.placeInfo.id,
            missingDishes = repeatOrderInfo.missingDishes,
        )
    }

    private fun repeatCourierOrderDirectly(orderInfo: OrderInfo) {
        // Unlike repeatOrderFromPlace, there is no fallback to delivery here. A null toAddress
        // ends the method silently.
        val deliveryData = orderInfo.toAddress ?: return
        val lat = deliveryData.latitude
        val lon = deliveryData.longitude
        // The order type is always COURIER here, whatever the original order held.
        val placeInfoSource = apiRepository.getPlaceInfo(orderInfo.place?.id ?: "", lat, lon, OrderType.COURIER)
            .observeOn(schedulers.uiScheduler())
        ConsumerSingleObserver<FullPlaceInfo>(
            { fullPlaceInfo ->
                basketRepository.initWithNote(orderInfo.comment ?: "", fullPlaceInfo.placeInfo)
                openScreen(Screens.placeChain(PlaceScreenId.PlaceId(fullPlaceInfo.placeInfo.id)))
            },
            {
                Logger2.d(it)
                val errorInfo = it.toErrorInfo()
                Logger2.d(errorInfo.throwable)
                navigator.showMessage(errorInfo.message)
            }
        ).also {
            // As in repeatOrderFromPlace, the breadcrumb records where this request was
            // subscribed.
            val breadcrumbException = BreadcrumbException()
            placeInfoSource
                .observeOn(MainThreadScheduler.get())
                .onErrorResumeNext(PlaceInfoErrorMapper(breadcrumbException))
                .subscribe(it)
        }.addTo(disposable)
    }

    /**
     * fromCallable defers the split until zip subscribes. An exception thrown inside it becomes
     * the zip's error.
     */
    private fun buildDishesSource(orderInfo: OrderInfo): Single<Pair<List<String>, Map<Dish, Int>>> =
        Single.fromCallable { collectMissingDishes(orderInfo) }

    private fun collectMissingDishes(orderInfo: OrderInfo): Pair<List<String>, Map<Dish, Int>> {
        val missingDishes = mutableListOf<String>()
        val foundDishes = mutableMapOf<Dish, Int>()
        orderInfo.services.forEach { orderedDish ->
            if (orderedDish.dish.isAvailable) {
                // Each available dish is copied with the ordered addon types, every addon in them
                // is marked selected, and the result is mapped to the ordered count. If two
                // entries produce equal keys, the later count replaces the earlier one.
                foundDishes[orderedDish.dish.copy(addonTypes = orderedDish.addons.map { dishAddonType -> dishAddonType.copy(addons = dishAddonType.addons.map { it.copy(isSelected = true) }.toMutableList()) })] = orderedDish.count
            } else {
                // An unavailable dish is kept only by its name, for the dialog text.
                missingDishes += orderedDish.dish.name
            }
        }
        return missingDishes to foundDishes
    }

    private fun showMissingDishesDialog(placeId: String, missingDishes: List<String>) {
        // The names are joined with "\n • " as both prefix and separator, so each name starts its
        // own bulleted line. For example, ["Soup", "Tea"] becomes "\n • Soup\n • Tea". Pressing OK
        // still opens the place.
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(R.string.dishes_missing),
            message = TextContainer.fromRes(R.string.some_dishes_are_missing_dialog, missingDishes.joinToString(prefix = "\n \u2022 ", separator = "\n \u2022 ")),
            positiveButtonText = TextContainer.ResContainer(R.string.ok),
            positiveButtonAction = { dialogInterface, _ ->
                openScreen(Screens.placeChain(PlaceScreenId.PlaceId(placeId)))
                dialogInterface.dismiss()
            },
        )
    }

    /**
     * Puts the missing names before the found dishes, matching the order of the RepeatOrderInfo
     * constructor arguments.
     */
    private class PlaceDishesZipper : BiFunction<FullPlaceInfo, Pair<List<String>, Map<Dish, Int>>, RepeatOrderInfo> {
        override fun apply(placeInfo: FullPlaceInfo, missingPair: Pair<List<String>, Map<Dish, Int>>): RepeatOrderInfo =
            RepeatOrderInfo(placeInfo.placeInfo, missingPair.first, missingPair.second)
    }

    /**
     * Never resumes. The throw turns into the error that reaches the observer, combining the
     * original error with the breadcrumb.
     */
    private class PlaceDishesErrorMapper(private val breadcrumbException: BreadcrumbException) : Function<Throwable, SingleSource<out RepeatOrderResult>> {
        override fun apply(t: Throwable): SingleSource<out RepeatOrderResult> {
            throw CompositeException(t, breadcrumbException)
        }
    }

    /**
     * Same as PlaceDishesErrorMapper, but for the single place-info request.
     */
    private class PlaceInfoErrorMapper(private val breadcrumbException: BreadcrumbException) : Function<Throwable, SingleSource<out FullPlaceInfo>> {
        override fun apply(t: Throwable): SingleSource<out FullPlaceInfo> {
            throw CompositeException(t, breadcrumbException)
        }
    }
}
