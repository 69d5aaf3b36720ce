/*
 * Converts user, legal-document, order and banner models into profile screen states, filling empty
 * user fields with placeholder strings from resources. Order items take their label from
 * formatOrderNumber, the one open member, so subclasses change only that label and inherit the
 * rest. Banners are sorted by their sort value and pick colours and images by theme.
 */
package ui.mapper

import app.cart.model.UserContext
import app.order.OrderItemData
import app.order.model.MyOrder
import app.order.model.OrderStatus
import app.payment.PhoneFormatter
import app.profile.ProfileColoredMenu
import app.profile.ProfileItem
import app.profile.ProfileMenuState
import app.profile.UserInfoState
import banner.Banner
import com.talvovan.client.R
import app.resources.AppResources
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.responses.auth.User

open class ViewModelMapper(
    private val appResources: AppResources,
    private val phoneFormatter: PhoneFormatter
) {

    /**
     * A null or empty name is replaced by the placeholder. A null phone reaches the formatter as
     * an empty string.
     */
    fun mapProfileHeader(user: User): UserInfoState =
        UserInfoState(
            userPhone = phoneFormatter.formatPhone(user.phone.orEmpty()),
            userName = user.name.orEmpty().ifEmpty { appResources.getString(R.string.profile__empty_name_placeholder) },
            image = user.avatar?.thumbnail
        )

    /**
     * Maps the email: a null or empty email shows the menu placeholder.
     */
    fun mapUserName(user: User): ProfileItem.EmailItem =
        ProfileItem.EmailItem(
            user.email.orEmpty().ifEmpty { appResources.getString(R.string.profile__empty_menu_placeholder) }
        )

    fun mapGalleNex(context: UserContext): ProfileItem = ProfileItem.LegalItem(
        GalleNex(
            context.privacy, context.agreement, context.rules, context.deliveryRules, context.pdAgreement
        )
    )

    /**
     * Keeps orders in progress and finished orders that can still be reviewed. For example, a
     * finished order with canBeReviewed false is dropped. Every item gets the same textMoon
     * colour.
     */
    fun mapActiveOrders(orders: List<MyOrder>) =
        orders.filter { it.state == OrderStatus.IN_PROGRESS || (it.state == OrderStatus.FINISHED && it.canBeReviewed) }
            .map { OrderItemData(it.id, formatOrderNumber(it), it.deliveryTimeInfo, it.statusDescription, appResources.getColor(R.color.textMoon), it.canBeReviewed, it.state, it.finalPrice) }

    /**
     * Open so a subclass can change the label. By default the place name is shown in place of
     * the order number.
     */
    open fun formatOrderNumber(order: MyOrder) = order.place.name

    /**
     * sortedWith is stable, so banners with equal sort values keep their input order. In night
     * theme the dark colour and dark image are used, and a missing image gives a null link.
     */
    fun mapBanners(banners: List<Banner>, isNightThemeEnabled: Boolean): List<ProfileMenuState> = banners
        .sortedWith(SortOrderComparator())
        .map {
            val bgColor = if (isNightThemeEnabled) it.bgColorDark else it.bgColor
            val imageUrl = if (isNightThemeEnabled) it.darkImage?.original else it.image?.original
            ProfileMenuState.Menu(
                ProfileColoredMenu(
                    bgColorRes = bgColor,
                    imageLink = imageUrl,
                    header = null,
                    description = it.description,
                    deepLink = it.deeplinkPath,
                    it.position,
                    it.sort
                )
            )
        }

    private class SortOrderComparator : Comparator<Banner> {
        /**
         * Orders banners by ascending sort value.
         */
        override fun compare(o1: Banner, o2: Banner) = o1.sort.compareTo(o2.sort)
    }

}
