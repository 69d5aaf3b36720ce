/*
 * Builds the app's navigation destinations as DialogOwner or Screen values that a navigator turns
 * into fragments. Thirteen nested screen classes share one shape. Each has a fallback screenKey
 * taken from its fragment's class name and a transition from
 * DialogOwner.DialogOwnerFactory.ownerOf when none is given. Each createFragment asks a
 * FragmentFactory for a fixed fragment class and attaches the stored Bundle as its arguments. The
 * factory functions fill that Bundle from each fragment's own argument builder, always passing
 * null for className and key and true for addToBackStack; other destinations come from
 * Screen.factory.createScreen or are delegated to ScreenFactory, and the closing members are alias
 * names that forward to these.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.DialogOwner
import app.navigation4.Screen
import app.navigation4.TransitionAnimation
import app.order.model.OrderStatus
import app.search.ScreenName
import com.talvovan.app.deeplink.DeepLinkAction
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.basket.BasketFragment
import com.talvovan.app.screens.checkout.CheckoutFragment
import com.talvovan.app.screens.instructions.InstructionsFragment
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.newtransfer.CreateTransferFragment
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.app.screens.payorder.PayOrderFragment
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.favorites.FavoritesFragment
import com.talvovan.locationpicker.screen.picker.PickerFragment
import com.talvovan.stories.StoriesFragment
import com.talvovan.stories.model.StoriesBlockModel
import com.talvovan.supportchat.SupportChatFragment
import com.talvovan.welcome.WelcomeFragment
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.etc.PayOrderInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.etc.city.GalleNex
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * Экраны приложения и функции для их создания.
 */
object Screens {

    /**
     * JvmName renames only the Java-visible getter, so Kotlin callers still write navigator;
     * without it the generated getter getNavigator would clash with fun getNavigator() below. The
     * property holds the ScreenFactory object itself, so every alias that returns navigator hands
     * out that same instance.
     */
    @get:JvmName("navigatorFactory")
    val navigator: ScreenFactory = ScreenFactory

    /**
     * Every constructor parameter except addToBackStack may be null; the initializers below
     * replace a null className or key with a default.
     */
    class StoriesScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        /**
         * A null className falls back to the fragment's fully qualified class name, which then
         * serves as screenKey; it never changes which fragment createFragment builds.
         */
        private val className: String = className ?: StoriesFragment::class.java.name
        /**
         * Initializers run in declaration order, so className is already assigned when this is
         * handed to ownerOf; moving this line above className would expose screenKey as null
         * during that call.
         */
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        /**
         * The key is just the className string, so two screens built with the same className
         * report the same key.
         */
        override val screenKey: String get() = className

        /**
         * Instantiates StoriesFragment by name through the given factory and then sets its
         * arguments to the stored bundle; a null bundle leaves the fragment with null arguments.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(StoriesFragment::class.java.classLoader, StoriesFragment::class.java.name).also {
                it.arguments = bundle
            }
        }

        /**
         * Reports the addToBackStack constructor flag under the clearContainer name; every factory
         * function in this object passes true, so the value is true for each screen built here.
         */
        override val clearContainer: Boolean get() = addToBackStack

        /**
         * Returns the transition resolved at construction, either the caller's key or the one from
         * ownerOf.
         */
        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern as StoriesScreen; placeChain below fills its bundle from
     * PlaceChainFragment.createArguments.
     */
    class PlaceChainScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: PlaceChainFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(PlaceChainFragment::class.java.classLoader, PlaceChainFragment::class.java.name)
                .also { it.arguments = bundle }
        }


        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; profile() below builds it with a null bundle, so the fragment gets no
     * arguments.
     */
    class ProfileScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: ProfileFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(ProfileFragment::class.java.classLoader, ProfileFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; placeList below fills its bundle from PlaceListFragment.newInstance.
     */
    class PlaceListScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: PlaceListFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(PlaceListFragment::class.java.classLoader, PlaceListFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; orderMap below fills its bundle from OrderMapFragment.createArgs with the
     * order id.
     */
    class OrderMapScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: OrderMapFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(OrderMapFragment::class.java.classLoader, OrderMapFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; main() below fills its bundle from MainFragment.createArguments with an
     * optional deep link action.
     */
    class MainScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: MainFragment::class.java.name

        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(MainFragment::class.java.classLoader, MainFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; picker below fills its bundle from PickerFragment.createArgs.
     */
    class PickerScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: PickerFragment::class.java.name

        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(PickerFragment::class.java.classLoader, PickerFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; instructions below fills its bundle from InstructionsFragment.createArguments.
     */
    class InstructionsScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: InstructionsFragment::class.java.name

        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(InstructionsFragment::class.java.classLoader, InstructionsFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; favorites() below builds it with a null bundle.
     */
    class FavoritesScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: FavoritesFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)
        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(FavoritesFragment::class.java.classLoader, FavoritesFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; checkout() below builds it with a null bundle.
     */
    class CheckoutScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: CheckoutFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)
        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(CheckoutFragment::class.java.classLoader, CheckoutFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; authPhone below fills its bundle from AuthPhoneFragment.newInstance.
     */
    class AuthPhoneScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: AuthPhoneFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)
        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(AuthPhoneFragment::class.java.classLoader, AuthPhoneFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack
        override val transition: TransitionAnimation get() = key
    }

    /**
     * Same pattern; welcome() below builds it with a null bundle.
     */
    class WelcomeScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: WelcomeFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)

        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(WelcomeFragment::class.java.classLoader, WelcomeFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key

    }

    /**
     * Same pattern; basket() below builds it with a null bundle and basketOrCheckout may return
     * it.
     */
    class BasketScreen(
        className: String?,
        private val addToBackStack: Boolean,
        key: TransitionAnimation?,
        private val bundle: Bundle?
    ) : DialogOwner {
        private val className: String = className ?: BasketFragment::class.java.name
        private val key: TransitionAnimation = key ?: DialogOwner.DialogOwnerFactory.ownerOf(this)
        override val screenKey: String get() = className

        override fun createFragment(factory: FragmentFactory): Fragment {
            return factory.instantiate(BasketFragment::class.java.classLoader, BasketFragment::class.java.name)
                .also { it.arguments = bundle }
        }

        override val clearContainer: Boolean get() = addToBackStack

        override val transition: TransitionAnimation get() = key
    }


    /**
     * A null deepLinkAction is still passed to createArguments, so that builder decides what an
     * absent action means.
     */
    fun main(deepLinkAction: DeepLinkAction? = null): DialogOwner {

        return MainScreen(
            className = null,
            addToBackStack = true,
            key = null,
            bundle = MainFragment.createArguments(deepLinkAction)
        )
    }

    /**
     * categoryName is made non-null before it reaches newInstance, while tagId stays nullable and
     * defaults to null.
     */
    fun placeList(categoryId: String, categoryName: String?, tagId: String? = null): DialogOwner {
        return PlaceListScreen(
            className = null,
            addToBackStack = true,
            key = null,
            bundle = PlaceListFragment.newInstance(
                categoryId = categoryId,
                categoryName = categoryName ?: "",
                tagId = tagId
            )
        )
    }

    fun placeChain(placeId: PlaceScreenId): DialogOwner {
        return PlaceChainScreen(
            className = null,
            addToBackStack = true,
            key = null,
            bundle = PlaceChainFragment.createArguments(placeId = placeId)
        )
    }


    /**
     * Picks basket() only when place is non-null and allowsCourierDelivery is exactly true; a null
     * place or a false flag goes to navigator.inviteScreen. For example, place = null with tag "x"
     * yields inviteScreen("x"). The tag is used only in that second branch.
     */
    fun basketOrCheckout(place: BasketMainPlace?, tag: String? = null): Screen {
        return if (place?.allowsCourierDelivery == true) {
            basket()
        } else {
            navigator.inviteScreen(tag)
        }
    }

    fun checkout(): DialogOwner = CheckoutScreen(
        className = null,
        key = null,
        bundle = null,
        addToBackStack = true
    )

    fun basket(): DialogOwner = BasketScreen(
        className = null,
        key = null,
        bundle = null,
        addToBackStack = true
    )

    fun favorites(): DialogOwner = FavoritesScreen(
        className = null,
        key = null,
        bundle = null,
        addToBackStack = true
    )

    fun profile(): DialogOwner = ProfileScreen(
        className = null,
        key = null,
        bundle = null,
        addToBackStack = true
    )

    /**
     * The defaults tag = null and isSkippable = true are what auth() and authScreen() below rely
     * on.
     */
    fun authPhone(tag: String? = null, isSkippable: Boolean = true): DialogOwner = AuthPhoneScreen(
        className = null,
        key = null,
        bundle = AuthPhoneFragment.newInstance(
            tag,
            isSkippable
        ),
        addToBackStack = true,
    )

    /**
     * Built through Screen.factory.createScreen rather than a nested class, so the screenKey and
     * transition fallbacks of this object do not apply. The lambda builds SupportChatFragment with
     * newInstance instead of through the FragmentFactory it receives.
     */
    fun supportChat(orderId: String? = null): Screen {
        return Screen.factory.createScreen(
            fragmentCreator = { factory ->
                SupportChatFragment.newInstance(
                    orderId
                )
            },
        )
    }

    fun orderMap(orderId: String): DialogOwner = OrderMapScreen(
        className = null,
        key = null,
        bundle = OrderMapFragment.createArgs(orderId),
        addToBackStack = true,
    )

    /**
     * The when has no else branch, so adding a status to OrderStatus stops this from compiling
     * until a branch is added. IN_PROGRESS opens the live order map; FINISHED and CANCELED open
     * the order details screen from ScreenFactory.
     */
    fun orderByStatus(orderId: String, state: OrderStatus): Screen = when (state) {
        OrderStatus.IN_PROGRESS -> orderMap(orderId)
        OrderStatus.FINISHED, OrderStatus.CANCELED -> navigator.orderDetailsScreen(orderId)
    }

    /**
     * All four parameters default to null, which createCourier() relies on; they are passed
     * unchanged to newInstance inside the creator lambda.
     */
    fun createTransfer(
        placeId: String? = null,
        instructions: ArrayList<String>? = null,
        userComment: String? = null,
        repeatInfo: TransferRepeatInfo? = null
    ): Screen {
        return Screen.factory.createScreen(
            fragmentCreator = { factory ->
                CreateTransferFragment.newInstance(
                    placeId = placeId,
                    instructions = instructions,
                    userComment = userComment,
                    repeatInfo = repeatInfo
                )
            },
        )
    }
    /**
     * Either info may be null and both are passed as they are; nothing here requires that at least
     * one is set.
     */
    fun payOrder(orderInfo: PayOrderInfo?, transferInfo: PayTransferInfo?): Screen{
        return Screen.factory.createScreen(
            fragmentCreator = { factory ->
                PayOrderFragment.newInstance(orderInfo, transferInfo)
            },
        )
    }

    /**
     * closeScreen defaults to true and isAddressCanBeDeleted to false; all four values go straight
     * into PickerFragment.createArgs.
     */
    fun picker(tag: String, closeScreen: Boolean = true, defaultDelivery: Delivery? = null, isAddressCanBeDeleted: Boolean = false): DialogOwner = PickerScreen(
        className = null,
        key = null,
        bundle = PickerFragment.createArgs(tag, closeScreen, defaultDelivery, isAddressCanBeDeleted),
        addToBackStack = true
    )

    fun instructions(transferInfo: PayTransferInfo): DialogOwner = InstructionsScreen(
        className = null,
        key = null,
        bundle = InstructionsFragment.createArguments(transferInfo),
        addToBackStack = true
    )

    /**
     * The creator lambda discards its FragmentFactory argument and builds the fragment from
     * galleNex alone.
     */
    fun agreements(galleNex: GalleNex): Screen {
        return Screen.factory.createScreen(
            fragmentCreator = { _ ->
                AgreementsFragment.newInstance(galleNex)
            },
        )
    }

    /**
     * position is passed unchecked alongside the list, so any range rule against storiesData lives
     * in buildArguments.
     */
    fun storiesScreen(storiesData: List<StoriesBlockModel>, position: Int): DialogOwner = StoriesScreen(
        className = null,
        key = null,
        bundle = StoriesFragment.buildArguments(storiesData, position),
        addToBackStack = true
    )

    fun welcome(): DialogOwner = WelcomeScreen(
        className = null,
        key = null,
        bundle = null,
        addToBackStack = true,
    )

    // Other names the presenters use for the screens above and for the factory.
    val instance: Screens get() = this

    /**
     * factory, self and main all return the same navigator object. The property main can coexist
     * with fun main() because Kotlin resolves properties and calls separately, so Screens.main is
     * the ScreenFactory while Screens.main() is the main screen.
     */
    val factory: ScreenFactory get() = navigator

    val self: ScreenFactory get() = navigator

    val main: ScreenFactory get() = navigator

    /**
     * Compiles only because the navigator getter was renamed with JvmName.
     */
    fun getNavigator(): ScreenFactory = navigator

    /**
     * Despite the name, returns the ScreenFactory and not a screen, as do profileScreens and
     * orders below.
     */
    fun basketFlow(): ScreenFactory = navigator

    fun profileScreens(): ScreenFactory = navigator

    fun orders(): ScreenFactory = navigator

    /** The start screen of a signed-in user (the configurator's screen): the main screen. */
    fun userAgreement(): DialogOwner = main()

    /**
     * Declared as Screen while main() returns DialogOwner, which compiles because DialogOwner is a
     * subtype of Screen.
     */
    fun home(): Screen = main()

    fun mainScreen(): DialogOwner = main()

    /**
     * Returns the main screen, not the basket.
     */
    fun basketDelivery(): DialogOwner = main()

    fun welcomeScreen(): DialogOwner = welcome()

    fun startScreen(): DialogOwner = welcome()

    /**
     * Returns the welcome screen.
     */
    fun hasStaleApp(): DialogOwner = welcome()

    /**
     * Keeps isSkippable at its default of true; only the tag is forwarded.
     */
    fun auth(tag: String? = null): DialogOwner = authPhone(tag)

    fun authScreen(): DialogOwner = authPhone()

    /**
     * Opens an empty transfer form, with every argument of createTransfer left null.
     */
    fun createCourier(): Screen = createTransfer()

    /**
     * Never passes a tagId, so the list opens with tagId null.
     */
    fun placeCategory(categoryId: String, categoryName: String?): DialogOwner = placeList(categoryId, categoryName)

    fun place(placeId: PlaceScreenId): DialogOwner = placeChain(placeId)

    /**
     * Always opens the order map whatever the order's status; orderByStatus is the variant that
     * branches on status.
     */
    fun order(orderId: String): DialogOwner = orderMap(orderId)

    /**
     * Opens the support chat tied to this order id.
     */
    fun orderHelp(orderId: String): Screen = supportChat(orderId)

    fun agreementsScreen(galleNex: GalleNex): Screen = agreements(galleNex)

    /**
     * The return type is inferred from ScreenFactory.deleteAccountScreen.
     */
    fun deleteAccountDialog(tag: String? = null) = navigator.deleteAccountScreen(tag)

    /**
     * Returns the nested object itself, so callers write inviteFriendDetailsDialog.create(tag,
     * rules).
     */
    val inviteFriendDetailsDialog: InviteFriendDetails get() = InviteFriendDetails

    object InviteFriendDetails {
        /**
         * Calls ScreenFactory directly, which is the same object held in navigator.
         */
        fun create(tag: String, rules: String) = ScreenFactory.inviteFriendDetailsScreen(tag, rules)
    }

    /**
     * Forwards the tag to ScreenFactory.placeListOpenSoonScreen.
     */
    fun pridelinInfo(tag: String = "") = navigator.placeListOpenSoonScreen(tag)

    /**
     * Always opens search with ScreenName.MAIN as the originating screen.
     */
    fun searchScreen() = navigator.searchScreen(screen = ScreenName.MAIN)

    /**
     * placeImage may be null and is forwarded unchanged along with tag and placeId.
     */
    fun placeImageScreen(tag: String, placeId: String, placeImage: String?) =
        navigator.placeImageScreen(tag, placeId, placeImage)
}
