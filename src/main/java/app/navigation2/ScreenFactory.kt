/*
 * Builds the screens the app navigates to. Each is an ActivityScreen that pairs a fragment class
 * with a screen key and does not create the fragment until createFragment is called with a
 * FragmentFactory. Every builder except basketScreen and orderRoute ends in fragmentScreen. Each
 * supplies either an argument Bundle from the target fragment's own helper or a creator lambda
 * that calls its newInstance. A tag given to a builder becomes the screen key, and many builders
 * also pass the same tag into the fragment. The short methods near the end only forward to the
 * main builders under other names.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.analytics10.EventSource
import app.delivery2.PromocodeStatus
import app.order5.OrderType2 as OrderType
import app.order.dialog.OrderDialogFragment
import app.profile.edit.ProfileEditType
import app.navigation4.ActivityScreen
import app.search.ScreenName
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorDialog
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsDialog
import com.talvovan.app.screens.deleteaccount.AccountDeletedFragment
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodeDialog
import com.talvovan.app.screens.deliveryPromocode.exists.DeliveryPromocodeExistDialog
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment
import com.talvovan.app.screens.deliverycomment.DeliveryCommentFragment
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangeFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.screens.deliveryperson.DeliveryPersonFragment
import com.talvovan.app.screens.deliverytimeoptions.DeliveryTimeOptionsFragment
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.app.screens.main.search.SearchFragment
import com.talvovan.app.screens.orders.OrdersFragment
import com.talvovan.app.screens.place.textorder.TextOrderFragment
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import com.talvovan.app.screens.product.DishPlaceInfo
import com.talvovan.app.screens.product.ProductFragment
import com.talvovan.app.screens.profile.edit.ProfileEditFragment
import com.talvovan.app.screens.profile.model.ProfileUserModel
import app.checkout.ui.PromoCodeDialog
import app.timepicker.TimePickerDialog
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsFragment
import com.talvovan.app.screens.basket.podeliInfo.PodeliInfoDialog
import com.talvovan.app.screens.jalriToInfo.JalriToInfoFragment
import com.talvovan.app.screens.rateorder.RateOrderFragment
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
import com.talvovan.app.view.emailDilalog.EnterEmailDialog
import com.talvovan.app.view.changedialog.DorveRaDialog
import com.talvovan.app.view.inviteDialog.details.InviteFriendDetailsDialog
import com.talvovan.app.view.inviteDialog.main.InviteFriendDialog
import com.talvovan.supportdialog.SupportDialog
import com.talvovan.app.view.tipDialog.TipDialog
import com.talvovan.alvibex.AlviBexDialog
import com.talvovan.alvibex.AlviBexSource
import com.talvovan.client.R
import com.talvovan.pay.PayFragment
import com.talvovan.pay.PayScreenSource
import com.talvovan.placelist.placefilter.PlaceListFilterFragment
import com.talvovan.webview.pay.DalneLixFragment
import com.talvovan.webview.pay.DalneLixScreenSource
import com.talvovan.webview.webviewer.InAppWebViewFragment
import paygateway.PaymentGatewayConfiguration
import java.math.BigDecimal
import ru.pridanor.core.data.model.dto.DalneLixInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish
import ru.pridanor.core.data.model.etc.user.Socials
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import ru.pridanor.core.utils.TextContainer

/**
 * Has no properties, so it holds no state. Each call returns a new screen object, and the builders
 * can be called in any order.
 */
object ScreenFactory {

    /**
     * No tag is passed, so the screen keeps the interface's default key. The order id reaches the
     * dialog only through the Bundle from createArguments.
     */
    fun orderDetailsScreen(orderId: String) =
        fragmentScreen<OrderDialogFragment>(
            args = OrderDialogFragment.createArguments(orderId)
        )

    fun rateOrderScreen(orderId: String) =
        fragmentScreen<RateOrderFragment>(
            args = RateOrderFragment.createArguments(orderId)
        )

    /**
     * Has no tag and no args. createFragment instantiates OrdersFragment through the factory and
     * sets its arguments to null.
     */
    fun ordersScreen() =
        fragmentScreen<OrdersFragment>()

    /**
     * The same tag is both the screen key and part of the PayFragment arguments, so the key the
     * screen is stored under matches the tag the fragment receives. The star projection accepts a
     * gateway configuration with any type argument.
     */
    fun addCardScreen(
        tag: String,
        payScreenSource: PayScreenSource,
        paymentGatewayConfiguration: PaymentGatewayConfiguration<*>
    ) =
        fragmentScreen<PayFragment>(
            args = PayFragment.createArguments(tag, payScreenSource, paymentGatewayConfiguration),
            tag = tag
        )

    /**
     * resultTag is both the screen key and an argument for DalneLixFragment.createArgs, as in
     * addCardScreen.
     */
    fun dalneLixScreen(resultTag: String, source: DalneLixScreenSource, info: DalneLixInfo) =
        fragmentScreen<DalneLixFragment>(
            args = DalneLixFragment.createArgs(resultTag, source, info),
            tag = resultTag
        )

    /**
     * The four texts are passed as string resource ids wrapped in containers, not as resolved
     * strings. infoStyleScreen turns this content into the InfoFragment's Bundle.
     */
    fun placeListOpenSoonScreen(tag: String) =
        infoStyleScreen(
            tag = tag,
            style = InfoFragment.Content.EmojiContent(
                emoji = TextContainer.ResContainer(R.string.place_list__open_soon_emoji),
                title = TextContainer.ResContainer(R.string.place_list__open_soon_title),
                desc = TextContainer.ResContainer(R.string.place_list__open_soon_desc),
                buttonText = TextContainer.ResContainer(R.string.place_list__open_soon_button)
            )
        )

    /**
     * All three parameters have defaults, so a caller may give a collection id, a deep link, both
     * or neither. All of them are passed to createArgs, together with the service flag.
     */
    fun collectionScreen(
        collectionId: String? = null,
        deeplink: ScreenDeepLinkResponse? = null,
        isService: Boolean = false
    ) =
        fragmentScreen<PlacesCompilationFragment>(
            args = PlacesCompilationFragment.createArgs(
                deeplink = deeplink,
                collectionId = collectionId,
                serviceCollection = isService,
            )
        )

    /**
     * Uses a creator instead of args. PodeliInfoDialog.newInstance builds the fragment, so the
     * FragmentFactory handed to createFragment is not used for this screen.
     */
    fun podeliInfoScreen(tag: String) =
        fragmentScreen<PodeliInfoDialog>(
            tag = tag,
            creator = { PodeliInfoDialog.newInstance(tag) }
        )

    /**
     * isReadOnly defaults to false. The tag sets the screen key and is also passed to
     * newArguments.
     */
    fun dishScreen(
        product: Dish,
        productCategory: String,
        placeInfo: DishPlaceInfo,
        tag: String,
        isReadOnly: Boolean = false,
    ) = fragmentScreen<ProductFragment>(
        tag = tag,
        args = ProductFragment.newArguments(
            product = product,
            productCategory = productCategory,
            placeInfo = placeInfo,
            tag = tag,
            isReadOnly = isReadOnly
        )
    )

    /**
     * Here the tag only sets the screen key. The arguments carry the edit type and user model but
     * not the tag.
     */
    fun profileEditScreen(tag: String, type: ProfileEditType, profileUser: ProfileUserModel) =
        fragmentScreen<ProfileEditFragment>(
            tag = tag,
            args = ProfileEditFragment.newArguments(type, profileUser)
        )

    /**
     * As in profileEditScreen, the tag is only the screen key. The place and the favourite flag go
     * into the arguments.
     */
    fun placeInfoScreen(tag: String, place: Place, isFavorite: Boolean) =
        fragmentScreen<PlaceInfoFragment>(
            tag = tag,
            args = PlaceInfoFragment.createArguments(place, isFavorite),
        )

    /**
     * placeImage may be null and is passed to newInstance unchanged, together with the tag and
     * place id.
     */
    fun placeImageScreen(tag: String, placeId: String, placeImage: String?) =
        fragmentScreen<JalriToInfoFragment>(
            tag = tag,
            creator = { JalriToInfoFragment.newInstance(tag, placeId, placeImage) }
        )

    fun supportScreen() = fragmentScreen<SupportDialog>()

    /**
     * No args are attached, so TakeawayOptionsFragment gets null arguments. Only the tag tells
     * this screen apart.
     */
    fun takeawayOptionsScreen(tag: String) =
        fragmentScreen<TakeawayOptionsFragment>(
            tag = tag,
        )

    /**
     * Only orderType and eventSource are required. The four nullable extras default to null and
     * are forwarded unchanged, with orderType passed in as orderMode.
     */
    fun orderScreen(
        orderType: OrderType,
        eventSource: EventSource,
        placeName: String? = null,
        placeId: String? = null,
        payTransferInfo: PayTransferInfo? = null,
        instruction: Instruction? = null
    ) =
        fragmentScreen<TextOrderFragment>(
            args = TextOrderFragment.createArguments(
                orderMode = orderType,
                source = eventSource,
                placeName = placeName,
                placeId = placeId,
                payTransferInfo = payTransferInfo,
                instruction = instruction
            )
        )

    /**
     * The tag is both the screen key and an argument to newInstance. The time slot pages are
     * handed over as a list.
     */
    fun timeSlotsScreen(pages: List<TimeSlotsPage>, tag: String) =
        fragmentScreen<TimePickerDialog>(
            tag = tag,
            creator = { TimePickerDialog.newInstance(pages, tag) }
        )

    /**
     * The tag is only the screen key. The dialog's Bundle holds just the order info.
     */
    fun tipScreen(tag: String, orderInfo: OrderInfo) =
        fragmentScreen<TipDialog>(
            tag = tag,
            args = TipDialog.createArgs(orderInfo)
        )

    fun unavailableItemsScreen(
        tag: String,
        unavailableDishes: List<BasketUnavailableDish>
    ) =
        fragmentScreen<UnavailableItemsDialog>(
            tag = tag,
            args = UnavailableItemsDialog.createArguments(unavailableDishes)
        )

    fun accountDeletedScreen(tag: String) =
        fragmentScreen<AccountDeletedFragment>(tag = tag)

    /**
     * The address and distance go into the dialog's arguments. The tag is only the screen key.
     */
    fun addressFarawayScreen(address: String, distance: Int, tag: String) =
        fragmentScreen<AddressFarawayDialog>(
            tag = tag,
            args = AddressFarawayDialog.create(address, distance)
        )

    /**
     * The redesigned basket; the fragment reads its tag (the result key of the caller), and a null
     * tag selects the default screen key.
     */
    fun basketScreen(tag: String? = null) =
        BasketScreen(null, tag, null, null, null)

    fun inviteScreen(tag: String? = null) =
        fragmentScreen<BasketFragment>(tag = tag)

    /**
     * All four values go into AlviBexDialog.createArguments. The tag is only the screen key.
     */
    fun alviBexScreen(
        tag: String,
        allowedPaymentTypes: List<PaymentType>,
        source: AlviBexSource,
        paymentGateway: String,
    ) = fragmentScreen<AlviBexDialog>(
        tag = tag,
        args = AlviBexDialog.createArguments(allowedPaymentTypes, source, paymentGateway)
    )

    /**
     * The tag is both the screen key and an argument to newInstance, next to the BigDecimal price.
     */
    fun changeScreen(price: BigDecimal, tag: String) =
        fragmentScreen<DorveRaDialog>(
            tag = tag,
            creator = { DorveRaDialog.newInstance(price, tag) }
        )

    /**
     * The tag is nullable and defaults to null, which leaves the default screen key.
     */
    fun deleteAccountScreen(tag: String? = null) =
        fragmentScreen<DeleteAccountFragment>(
            tag = tag
        )

    /**
     * addressId and placeId may be null. None of the three arguments includes the tag.
     */
    fun deliveryAddressScreen(tag: String, addressId: String?, saveAddress: Boolean, placeId: String?) =
        fragmentScreen<DeliveryAddressFragment>(
            tag = tag,
            args = DeliveryAddressFragment.newArguments(
                addressId = addressId,
                saveAddress = saveAddress,
                placeId = placeId
            )
        )

    /**
     * The amount and the list of banknote denominations go into the arguments unchanged.
     */
    fun deliveryChangeScreen(tag: String, amount: BigDecimal, banknoteDenomination: List<BigDecimal>) =
        fragmentScreen<DeliveryChangeFragment>(
            tag = tag,
            args = DeliveryChangeFragment.createArguments(amount, banknoteDenomination)
        )

    fun commentScreen(tag: String) =
        fragmentScreen<DeliveryCommentFragment>(tag = tag)

    /**
     * returnTag is used only as the screen key. titleRes and errorRes are resource ids that build
     * combines with the optional amount and the required minimum.
     */
    fun customChange(
        returnTag: String,
        titleRes: Int,
        errorRes: Int,
        amount: BigDecimal?,
        minimum: BigDecimal,
    ) = fragmentScreen<DeliveryCustomChangeFragment>(
        tag = returnTag,
        args = DeliveryCustomChangeFragment.build(titleRes, errorRes, amount, minimum)
    )

    fun deliveryOptionsScreen(tag: String) =
        fragmentScreen<DeliveryOptionsFragment>(tag = tag)

    fun personScreen(tag: String) =
        fragmentScreen<DeliveryPersonFragment>(tag = tag)

    /**
     * When socials is null, args is null, so createFragment sets null arguments. A call with a
     * null second argument resolves to this overload, because the other promocodeScreen takes a
     * non-null String second.
     */
    fun promocodeScreen(tag: String, socials: Socials?) =
        fragmentScreen<DeliveryEnterPromocodeDialog>(
            tag = tag,
            args = socials?.let { DeliveryEnterPromocodeDialog.createArguments(it) }
        )

    /**
     * The promocode status is stored in the dialog's arguments under this tag.
     */
    fun existingPromocodeScreen(tag: String, data: PromocodeStatus) =
        fragmentScreen<DeliveryPromocodeExistDialog>(
            tag = tag,
            args = DeliveryPromocodeExistDialog.createArguments(data)
        )

    fun optionsScreen(tag: String) =
        fragmentScreen<DeliveryTimeOptionsFragment>(tag = tag)

    /**
     * The tag is passed by position into fragmentScreen's first parameter, which is tag, and also
     * into newInstance.
     */
    fun deliveryTypeScreen(tag: String, deliveries: DeliveryTypeSelectorData) =
        fragmentScreen<DeliveryTypeSelectorDialog>(
            tag,
            creator = { DeliveryTypeSelectorDialog.newInstance(tag, deliveries) }
        )

    /**
     * The default is a non-null string, so the elvis in fragmentScreen keeps it as the screen key
     * instead of using the interface default. The same string is passed to newInstance.
     */
    fun infoScreen(tag: String = "") =
        fragmentScreen<EnterEmailDialog>(
            tag,
            creator = { EnterEmailDialog.newInstance(tag) }
        )

    /**
     * The parameters come as promoCode then tag, the reverse of the order newInstance takes them
     * in.
     */
    fun promocodeScreen(promoCode: String, tag: String) =
        fragmentScreen<PromoCodeDialog>(
            tag = tag,
            creator = { PromoCodeDialog.newInstance(tag, promoCode) }
        )

    /**
     * A null tagId falls back to the default screen key and is still passed to createArgs.
     */
    fun placeListFilterScreen(tagId: String?) =
        fragmentScreen<PlaceListFilterFragment>(
            tag = tagId,
            args = PlaceListFilterFragment.createArgs(tagId)
        )

    /**
     * The url goes only into the arguments, and the screen keeps the default key.
     */
    fun inAppWebViewScreen(url: String) =
        fragmentScreen<InAppWebViewFragment>(args = InAppWebViewFragment.createArguments(url))

    /**
     * Shared by placeListOpenSoonScreen, infoScreen(tag, style) and emojiInfoScreen. The content
     * is turned into the Bundle by its own toBundle.
     */
    fun infoStyleScreen(tag: String, style: InfoFragment.Content) =
        fragmentScreen<InfoFragment>(tag, args = style.toBundle())

    /**
     * The rules text is stored in the dialog's arguments. The tag is the screen key.
     */
    fun inviteFriendDetailsScreen(tag: String, rules: String) =
        fragmentScreen<InviteFriendDetailsDialog>(
            tag = tag,
            args = InviteFriendDetailsDialog.createArguments(rules)
        )

    fun inviteFriendScreen(tag: String) = fragmentScreen<InviteFriendDialog>(tag = tag)

    /**
     * categoryId has a default but screen does not, so a caller who leaves out categoryId must
     * pass screen by name.
     */
    fun searchScreen(categoryId: String? = null, screen: ScreenName) =
        fragmentScreen<SearchFragment>(
            args = SearchFragment.newArguments(categoryId, screen)
        )

    // Other names the presenters use for the screens above.
    fun rate(orderId: String) = rateOrderScreen(orderId)

    /**
     * Not built by fragmentScreen. It returns whatever Screens.orderMap gives for the same order
     * id.
     */
    fun orderRoute(orderId: String) = Screens.orderMap(orderId)

    /**
     * Forwards the four values in the same order.
     */
    fun alviBex(tag: String, allowedPaymentTypes: List<PaymentType>, source: AlviBexSource, paymentGateway: String) =
        alviBexScreen(tag, allowedPaymentTypes, source, paymentGateway)

    /**
     * Maps by position: tag to returnTag, title to titleRes, error to errorRes, initialAmount to
     * amount and minAmount to minimum.
     */
    fun inputDialog(tag: String, title: Int, error: Int, initialAmount: BigDecimal?, minAmount: BigDecimal) =
        customChange(tag, title, error, initialAmount, minAmount)

    /**
     * placeName, placeId, payTransferInfo and instruction keep their null defaults.
     */
    fun additionalOrderScreen(orderMode: OrderType, source: EventSource) = orderScreen(orderMode, source)

    /**
     * Opens DeliveryTimeOptionsFragment under the given tag.
     */
    fun deliveryPicker(tag: String) = optionsScreen(tag)

    /**
     * Forwards to existingPromocodeScreen, not to either promocodeScreen overload.
     */
    fun promoScreen(tag: String, status: PromocodeStatus) = existingPromocodeScreen(tag, status)

    /**
     * Arguments keep the promoCode then tag order, so the call resolves to the PromoCodeDialog
     * overload.
     */
    fun promoCodeScreen(promoCode: String, tag: String) = promocodeScreen(promoCode, tag)

    /**
     * With no arguments, only the infoScreen overload whose tag has a default matches, so this
     * opens EnterEmailDialog.
     */
    fun enterEmailScreen() = infoScreen()

    /**
     * This overload is chosen by the extra style argument. It opens InfoFragment, not the email
     * dialog.
     */
    fun infoScreen(tag: String, style: InfoFragment.Content) = infoStyleScreen(tag, style)

    fun emojiInfoScreen(tag: String, style: InfoFragment.Content) = infoStyleScreen(tag, style)

    /**
     * Same argument order as addressFarawayScreen.
     */
    fun farawayAddressScreen(address: String, distance: Int, tag: String) = addressFarawayScreen(address, distance, tag)

    /**
     * Forwards to deliveryChangeScreen with the arguments unchanged.
     */
    fun changeAmountScreen(tag: String, amount: BigDecimal, banknoteDenomination: List<BigDecimal>) =
        deliveryChangeScreen(tag, amount, banknoteDenomination)

    /**
     * Screen showing [T]: the fragment comes from [creator] when it returns one,
     * otherwise it is instantiated through the fragment factory with [args].
     * Without a [tag] the screen keeps its default key.
     */
    private inline fun <reified T : Fragment> fragmentScreen(
        tag: String? = null,
        noinline creator: ((FragmentFactory) -> Fragment?)? = null,
        args: Bundle? = null,
    ): ActivityScreen = object : ActivityScreen {
        // T is reified, which is why fragmentScreen is inline. The class is fixed when the screen
        // object is built.
        override val screenClass: Class<*> = T::class.java
        // Computed once when the object is built. A null tag falls back to the key ActivityScreen
        // supplies by default.
        override val screenKey: String = tag ?: super.screenKey

        override fun createFragment(factory: FragmentFactory): Fragment {
            // A creator that returns null counts as absent, and control falls through to the
            // factory path. When it returns a fragment, args is ignored, so screens built with a
            // creator must pass their data into the fragment themselves.
            creator?.invoke(factory)?.let { return it }
            // Instantiates by class name through the given FragmentFactory. The class loader and
            // name both come from T.
            val fragment = factory.instantiate(T::class.java.classLoader, T::class.java.name)
            // Assigned even when args is null, which leaves the fragment without arguments. It is
            // set right after instantiation, before the fragment is returned for display.
            fragment.arguments = args
            return fragment
        }
    }
}
