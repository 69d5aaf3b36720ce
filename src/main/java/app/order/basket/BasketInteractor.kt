package app.order.basket

import app.basket2.DeliveryType
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import app.basket3.PlaceRelation
import app.pridelin.DishItemData
import app.navigation2.ScreenFactory
import app.navigation2.Screens
import app.navigation4.Router
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.client.R
import styles.CloseStyle
import styles.SheetStyle
import io.reactivex.Observable
import ru.pridanor.core.data.model.etc.Location
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer

/**
 * Операции экрана заведения над корзиной ([BasketRepository]): количества блюд, события
 * корзины, выбор заведения, открытие карточки блюда и диалог о непустой корзине.
 */
class BasketInteractor(
    private val basketRepository: BasketRepository,
    private val dishMapper: DishItemMapper,
    private val navigator: Router,
) {

    /**
     * Строка для обновления списка: [id] — id блюда, [dish] — элемент списка с учётом
     * количества, [amount] — количество блюда в корзине.
     */
    class BasketLine(
        val id: String,
        val dish: DishItemData,
        val amount: Int,
    )

    /** Текущий способ получения заказа в корзине. */
    val deliveryType: DeliveryType get() = basketRepository.deliveryType

    /** Карта `ключ позиции → суммарное количество` по всем позициям корзины. */
    val amountsByDish: Map<String, Int>
        get() = basketRepository.state.items.entries
            .groupingBy { it.key.id }
            .fold(0) { acc, item -> acc + item.value }

    /** Количество блюда [dish] в корзине. */
    fun getDishAmount(dish: Dish): Int {
        return basketRepository.getDishAmount(dish)
    }

    /**
     * Какие id блюд нужно обновить по событию корзины [event]. Для событий об отдельных
     * блюдах учитывается, относится ли [place] к текущей корзине; [dishItemAmountMap] —
     * карта `id блюда → количество`.
     */
    fun collectDishIds(
        event: BasketRepositoryEvent,
        place: Place,
        dishItemAmountMap: Map<String, Int>,
    ): Collection<String> = when (event) {
        is BasketRepositoryEvent.DishUpdated ->
            if (isPlaceAvailable(place)) listOf(event.dishId) else emptyList()

        // Из переданных id берём только блюда с ненулевым количеством.
        is BasketRepositoryEvent.DishesSet ->
            dishItemAmountMap
                .filterKeys { it in event.dishesId }
                .filterValues { it > 0 }
                .keys

        is BasketRepositoryEvent.DishesChanged ->
            if (isPlaceAvailable(place)) event.dishIds else emptyList()

        // A load or clear event names no single dish, so no list rows are refreshed for it.
        BasketRepositoryEvent.Loaded, BasketRepositoryEvent.Cleared -> emptyList()
    }

    /** Суммарное количество блюда [dishId] по всем позициям корзины. */
    private fun countAmountById(dishId: String): Int {
        // Adds up every entry whose key has this dish id, across all groups. For example, 2 in one
        // group and 1 in another gives 3.
        return basketRepository.state.items
            .filterKeys { it.id == dishId }
            .values.sum()
    }

    /** Заведение относится к текущей корзине (не чужое). */
    fun isPlaceAvailable(place: Place): Boolean {
        // Every relation except ANOTHER counts as available, including child and parent relations.
        return basketRepository.getPlaceStatus(place) != PlaceRelation.ANOTHER
    }

    /** Пустая ли корзина. */
    fun isBasketEmpty(): Boolean {
        return basketRepository.isEmpty
    }

    /** Диалог о непустой корзине: по подтверждению корзина очищается и вызывается [onAccept]. */
    fun showBasketNotEmptyDialog(onAccept: () -> Unit) {
        val title = TextContainer.ResContainer(R.string.place__basket_not_empty_button_text)
        val header = TextContainer.ResContainer(R.string.place__basket_not_empty_header)
        val subtitle = TextContainer.ResContainer(
            R.string.place__basket_not_empty_title,
            basketRepository.mainPlaceName
        )
        val message = TextContainer.ResContainer(R.string.place__basket_not_empty_description)
        navigator.showBottomSheet(
            SheetStyle.Accept(title),
            CloseStyle(
                CloseStyle.Position.TOP_LEFT,
                R.attr.textMoon,
                TextContainer.ResContainer(R.string.place__basket_not_empty_close)
            ),
            header,
            subtitle,
            message
        ) { dialog ->
            dialog.dismiss()
            // The basket is cleared before onAccept runs, so the callback always sees an emptied
            // basket.
            basketRepository.clearBasket(true)
            onAccept.invoke()
        }
    }

    /**
     * Строки для обновления: для каждого id из [dishIdsToUpdate], найденного в [dishItemMap], —
     * элемент с текущим количеством блюда в корзине. Отсутствующие в [dishItemMap] id пропускаются.
     */
    fun buildBasketLines(
        dishIdsToUpdate: Collection<String>,
        dishItemMap: Map<String, DishItemData>,
    ): List<BasketLine> = dishIdsToUpdate
        .mapNotNull { dishItemMap[it] }
        .map { dish ->
            val amount = countAmountById(dish.id)
            // The amount is the total over all groups, and the same value goes into both the row
            // label and the BasketLine.
            BasketLine(dish.id, dishMapper.withAmount(dish, amount), amount)
        }

    /** Поток событий корзины. */
    fun observeEvents(): Observable<BasketRepositoryEvent> = basketRepository.events

    /**
     * Делает [place] заведением корзины. Дочернее заведение при известном [parentPlace]
     * привязывается к нему.
     */
    fun selectPlace(
        place: Place,
        parentPlace: Place?,
    ) {
        val status = basketRepository.getPlaceStatus(place)
        // A child or one-parent relation without a known parentPlace falls back to initMainPlace.
        if (parentPlace != null && (status == PlaceRelation.ONE_PARENT || status == PlaceRelation.CHILD)) {
            basketRepository.initMainPlace(parentPlace, place)
        } else {
            basketRepository.initMainPlace(place)
        }
    }

    /** Маппит блюдо в элемент списка с учётом количества из [dishAmountMap]. */
    fun toDishItem(
        dish: Dish,
        dishAmountMap: Map<String, Int>,
        subCategoryId: String,
        subCategoryName: String,
    ): DishItemData = dishMapper.toDishItem(dish, dishAmountMap, subCategoryId, subCategoryName)

    /**
     * Уменьшает на единицу количество первой позиции блюда [id] в корзине; при нуле позиция
     * удаляется. Возвращает новое количество или -1, если блюда нет в корзине.
     */
    fun removeOneDish(id: String): Int {
        // Only the first matching entry in the map's iteration is changed. Other groups of the
        // same dish keep their amounts. It returns -1 when the dish has no entry at all.
        val item = basketRepository.state.items
            .filterKeys { it.id == id }
            .entries
            .firstOrNull()
            ?: return -1

        val key = item.key
        val newAmount = item.value - 1
        // When the amount reaches zero, the entry is removed rather than stored with zero. For
        // example, an amount of 1 gives a return value of 0 and no entry is left.
        if (newAmount > 0) {
            basketRepository.updateDishAmount(key.id, key.addonsFingerprint, newAmount)
        } else {
            basketRepository.removeDish(key.id, key.addonsFingerprint)
        }
        return newAmount
    }

    /** Убирает блюдо из корзины со всеми его позициями. */
    fun removeDish(dish: Dish) = basketRepository.removeDish(dish.id)

    /** Добавляет блюдо в корзину. */
    fun addDish(dish: Dish) = basketRepository.addDish(dish)

    /** Меняет способ получения заказа для заведения [place]. */
    fun updateDeliveryType(place: Place, deliveryType: DeliveryType) =
        basketRepository.updateDeliveryForPlace(place, deliveryType)

    /** Выставляет количество [amount] блюда [dish] в корзине. */
    fun setDishAmount(dish: Dish, amount: Int) = basketRepository.addDishWithAmount(dish, amount)

    /** Открывает карточку блюда с данными заведения и адреса доставки. */
    fun openDishDialog(
        dish: Dish,
        place: Place,
        delivery: Delivery,
        category: String,
        tag: String,
    ) {
        // Missing place coordinates are passed as 0.0, 0.0 instead of null.
        val placeInfo = DishPlaceInfo(
            place.id,
            place.parent?.id,
            place.name,
            Location(place.latitude ?: 0.0, place.longitude ?: 0.0),
            Location(delivery.latitude, delivery.longitude),
            place.allowsCourierOrders()
        )
        val screen = Screens.instance.navigator.dishScreen(
            dish,
            category,
            placeInfo,
            tag
        )
        navigator.goTo(screen)
    }
}
