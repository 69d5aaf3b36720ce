package app.places

import testing.AppServer
import android.os.Looper
import androidx.fragment.app.Fragment
import app.di2.PresenterProvider
import app.di5.AppDependencies
import app.main.state.MainState
import app.main.state.MainView
import app.navigation2.Screens
import app.start.ShadowPlayServices
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.talvovan.app.screens.main.MainFragment
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment
import com.talvovan.placelist.placefilter.PlaceListFilterFragment
import com.talvovan.stories.StoriesFragment
import app.stories.StoriesView
import app.story.MediaState
import di.AppInjections
import dialogs.ScreenDialogData
import filter.CategoryView
import filter.FilterItem
import java.time.Duration
import navigation.Command
import navigation.Forward
import navigation.Navigator
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.requests.NewDelivery
import testing.fake
import testing.AppUser
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.screens.place.restaurant.RestaurantFragment
import com.talvovan.client.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/**
 * From the app's start: a home menu category lists its places and opens its stories; a filter
 * accepted on the filter screen reloads the list with it; a tag narrows the list; a category the server does not
 * know shows its block empty (a collection is tapped in PlaceListRowsJobTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class])
class PlaceListJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    private val commands = mutableListOf<Command>()

    private fun idle() = repeat(20) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Idles until the condition holds (or 10 s pass): the server's answers come on other threads. */
    private fun idleUntil(done: () -> Boolean) = repeat(200) {
        if (done()) return
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Runs [action] and idles until the router's command for it has come. */
    private fun navigate(action: () -> Unit) = commands.size.let { before -> action(); idleUntil { commands.size > before } }

    private fun <T> assertSoon(expected: T, actual: () -> T) {
        idleUntil { runCatching { actual() == expected }.getOrDefault(false) }
        assertEquals(expected, actual())
    }

    /** A returning user: a device session and an address near the places; the router's commands are recorded. */
    @Before
    fun returningUser() {
        AppDependencies.AUTHORIZATION_REPOSITORY.get().loginWithDevice("device-1").test().also { o -> idleUntil { o.isTerminated } }.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(55.75, 37.61, "Home"))
        idle()
        AppInjections.ROUTER.get().commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@PlaceListJobTest.commands += commands
            }
        })
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The fragment the last screen opened, as the container's Koin fragment factory makes it. */
    private inline fun <reified T : Fragment> opened(): T {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = commands.mapNotNull { (it as? Forward)?.screen ?: (it as? ScreenDialogData)?.screen }.last()
        return (screen as FragmentScreen).createFragment(KoinFragmentFactory()) as T
    }

    private val states = mutableListOf<Any>()

    private fun openList(fragment: PlaceListFragment) = fragment.createPresenter().also {
        it.attachView(fake<PlaceListView> { name, args -> if (name == "showState" || name == "showCategoryState") states += args[0]!! })
        idle()
    }

    /** The listed places, open or not: the server opens some only by day (p-sushi 11:00-23:00 Moscow time). */
    private fun List<Any>.places() = filterIsInstance<PlaceListState>().last().places.run { openedItems + preorder + openSoon }.map { it.id }.toSet()

    /** Taps the home menu's item of that name. */
    private fun openFromHomeMenu(name: String) {
        val menu = mutableListOf<MainState>()
        val main = PresenterProvider.getMainPresenter().get { parametersOf(null) }
        main.attachView(fake<MainView> { method, args -> if (method == "showState") menu += args[0] as MainState })
        idleUntil { menu.lastOrNull() is MainState.Success }
        navigate { main.onCategoryClick((menu.last() as MainState.Success).items.first { it.name == name }) }
    }

    @Test
    fun homeMenuCategoryListsItsPlacesAndAnAcceptedFilterReloadsThem() {
        openFromHomeMenu("Рестораны")
        val list = openList(opened())
        assertSoon(setOf("p-pizza", "p-sushi", "p-foodcourt")) { states.places() }

        // The category's first story opens in the viewer, which loads its pages.
        navigate { list.onStoriesClick(0) }
        val stories = mutableListOf<List<MediaState>>()
        @Suppress("UNCHECKED_CAST")
        opened<StoriesFragment>().providePresenter().apply {
            attachView(fake<StoriesView> { name, args -> if (name == "showStories") stories += args[0] as List<MediaState> })
            onStoryShown(0)
        }
        assertSoon(listOf("s-1-m1", "s-1-m2")) { (stories.last()[0] as MediaState.Success).medias.map { it.id } }

        navigate { list.onFilterClick() }
        val filter = opened<PlaceListFilterFragment>().createPresenter()
        lateinit var root: FilterItem.CategoryItem
        filter.attachView(fake<CategoryView> { name, args -> if (name == "showCategory") root = args[0] as FilterItem.CategoryItem })
        filter.onCheckBoxChanged(root.filterItems.first() as FilterItem.CheckBoxItem, true)
        filter.onAcceptClick()
        // The list came again with the chosen box as its filter (the filter screen's own boxes name no server tag).
        assertSoon(1 to emptySet<String>()) { states.filterIsInstance<PlaceListState>().last().filterCount to states.places() }

        opened<PlaceListFilterFragment>().createPresenter().apply { attachView(fake<CategoryView> { _, _ -> Unit }) }.onAcceptClick()
        assertSoon(0 to setOf("p-pizza", "p-sushi", "p-foodcourt")) {
            states.filterIsInstance<PlaceListState>().last().filterCount to states.places()
        }
    }

    @Test
    fun aTagNarrowsTheListAndAnUnknownCategoryShowsItsBlockEmpty() {
        fun open(categoryId: String, tagId: String?) {
            navigate { AppInjections.ROUTER.get().goTo(Screens.instance.placeList(categoryId, null, tagId)) }
            openList(opened())
        }
        open("c-food", "t-sushi")
        assertSoon(setOf("p-sushi")) { states.places() }
        open("c-none", null)
        assertSoon(CategoryState.Empty) { states.filterIsInstance<CategoryState>().last() }
    }
}

/** As a user does them on a phone-sized screen: the rows of a category and of a collection are drawn and tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceListRowsJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun aCategoryShowsItsPlacesAndATappedPlaceOpensItsMenu() {
        val main = AppUser.start()
        AppUser.tap(AppUser.row(main.window.decorView, "Рестораны"))
        var screen = AppUser.fragment<PlaceListFragment>(main).requireView()
        var places = screen.findViewById<RecyclerView>(R.id.placeList)!!
        AppUser.row(screen, "Фудкорт Центральный", places)
        AppUser.snap(main, "place-list")
        // Loaded: no reload banner over the list; the filter is off, and so is its label.
        assertFalse(screen.findViewById<View>(R.id.errorBanners)!!.isShown)
        assertFalse(AppUser.screenTexts(main).toString(), "Filters" in AppUser.screenTexts(main))
        // Back to the main screen: its address bar still shows the chosen address; then the category again.
        AppUser.tap(screen, R.id.categoryIcon)
        val home = AppUser.fragment<MainFragment>(main).requireView()
        assertTrue(AppUser.texts(home.findViewById(R.id.addressPicker)!!).toString(), "улица Садовая, 5" in AppUser.texts(home.findViewById(R.id.addressPicker)!!))
        AppUser.tap(AppUser.row(main.window.decorView, "Рестораны"))
        screen = AppUser.eventually { AppUser.shown(main).firstOrNull { it is PlaceListFragment && it.isVisible }?.requireView() }
        places = screen.findViewById(R.id.placeList)!!
        AppUser.tap(AppUser.row(screen, "Пицца Маре", places))
        AppUser.row(AppUser.fragment<RestaurantFragment>(main).requireView(), "Маргарита")
        assertTrue(AppUser.screenTexts(main).toString(), "Пицца Маре" in AppUser.screenTexts(main))
    }

    @Test
    fun aPageThatFailedToLoadComesOnTheFootersRetry() {
        val main = AppUser.start()
        // The server refuses the app's requests while a tag's places are opened; then it answers again.
        val settings = ReflectionHelpers.getField<StubServer.Settings>(AppServer.server, "settings")
        val token = settings.appToken
        settings.appToken = "refused"
        val retry = try {
            AppInjections.ROUTER.get().goTo(Screens.instance.placeList("c-food", null, "t-sushi"))
            val screen = AppUser.fragment<PlaceListFragment>(main).requireView()
            AppUser.eventually { screen.findViewById<View>(R.id.retry_button)?.takeIf { it.isShown } }
        } finally {
            settings.appToken = token
        }
        AppUser.tap(retry)
        val screen = AppUser.fragment<PlaceListFragment>(main).requireView()
        AppUser.eventually({ AppUser.texts(screen).toString() }) { screen.takeIf { AppUser.texts(it).any { t -> "Суши Дом" in t } } }
    }

    @Test
    fun aCollectionShowsItsPlaceWithDishesAndADishsPlusAddsIt() {
        val main = AppUser.start()
        AppUser.tap(AppUser.row(main.window.decorView, "Пицца дня"))
        val sheet = AppUser.fragment<PlacesCompilationFragment>(main).requireView()
        val place = AppUser.row(sheet, "Пицца Маре", sheet.findViewById(R.id.compilationList)!!)
        val cola = AppUser.row(place, "Кола 0,5 л", place.findViewById(R.id.dishList)!!)
        AppUser.tap(cola, R.id.add_bg)
        AppUser.eventually({ AppDependencies.BASKET_REPOSITORY.get().getDishIds().toString() }) {
            AppDependencies.BASKET_REPOSITORY.get().getDishIds().takeIf { it == setOf("d-cola") }
        }
        // The basket button comes up; the dish's minus takes it out again; the place's row opens the place.
        assertTrue(sheet.findViewById<View>(R.id.basketButton)!!.isShown)
        AppUser.tap(AppUser.row(place, "Кола 0,5 л", place.findViewById(R.id.dishList)!!), R.id.remove)
        AppUser.eventually({ AppDependencies.BASKET_REPOSITORY.get().getDishIds().toString() }) {
            AppDependencies.BASKET_REPOSITORY.get().getDishIds().takeIf { it.isEmpty() }
        }
        AppUser.tap(place)
        AppUser.fragment<RestaurantFragment>(main)
        // Back from the place, then the collection's Back leaves it.
        main.onBackPressed()
        AppUser.idle()
        AppUser.snap(main, "compilation")
        AppUser.tap(AppUser.fragment<PlacesCompilationFragment>(main).requireView(), R.id.back)
        assertTrue(AppUser.shown(main).none { it is PlacesCompilationFragment && it.isAdded })
    }
}
