package app.placeorder

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.start.ShadowPlayServices
import com.talvovan.app.screens.place.PlaceFragment
import com.talvovan.app.screens.place.PlaceMenuJobsTest
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import com.talvovan.client.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser
import app.analytics.di.AnalyticsDi
import app.analytics4.PlaceInfoAnalytics
import app.events2.EventBus
import app.feature.FeatureChecker
import app.like.PlaceInfoMapper
import app.like.PlaceInfoView
import app.navigation2.ScreenResults
import app.resources.AppResourcesImpl
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.app.screens.placeinfo.PlaceInfoPresenter
import dialogs.MessageDialogData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import place.PlaceInfoFormatter
import place.StoriesMapper
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.utils.TextContainer
import testing.StubBackend
import testing.fake
import testing.trampoline

/** E1 (a place opened by its network, as a deep link with add_to_favorites opens it) and D8/E7 (the heart on the place info). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceJobsTest {

    private val backend = StubBackend().loginAnonymous()
    private val resources = AppResourcesImpl(backend.context)
    private val formatter = PlaceInfoFormatter(resources, StoriesMapper(FeatureChecker(emptyList())))
    private val home = backend.home

    private fun favorites() = backend.api.getFavorites(home.latitude, home.longitude).blockingGet().places.map { it.id }

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun networkLinkOpensItsNearestPlaceAndAddsItToFavorites() { // E1, D8
        val result = PlaceInfoInteractor(PlaceScreenId.NetworkId("mare", addToFavorites = true), backend.repository,
            formatter, trampoline, backend.session).loadPlaceInfo(home).blockingGet()
        assertEquals("p-pizza", result.state.placeId)
        assertEquals(true, result.state.favorite)
        assertEquals(home, result.placeData.delivery)
        assertEquals(listOf("p-pizza"), favorites())
    }

    @Test
    fun networkWithoutAPlaceDeliveringHereStillOpensOneAndACourtsPlaceComesWithItsCourt() { // E1
        fun open(id: PlaceScreenId, at: Delivery = home) = PlaceInfoInteractor(id, backend.repository, formatter, trampoline,
            backend.session).loadPlaceInfo(at).blockingGet().placeData
        assertEquals("p-pizza", open(PlaceScreenId.NetworkId("mare"), home.copy(latitude = 59.94, longitude = 30.31)).place.id)
        assertEquals("p-foodcourt", open(PlaceScreenId.PlaceId("p-burger")).parentPlace?.id)
    }

    private val likes = mutableListOf<Pair<Boolean, Int>>()

    private fun placeInfo(place: Place) = PlaceInfoPresenter("tag_info", place, false, backend.router, backend.repository, trampoline,
        ScreenResults(), PlaceInfoMapper(resources, formatter), fake { _, _ -> error("no sharing") }, PlaceInfoAnalytics(), resources,
        backend.session, fake { _, _ -> "" }
    ).apply {
        attachView(fake<PlaceInfoView> { name, args -> if (name == "showLikes") likes += args[0] as Boolean to args[1] as Int })
    }

    @Test
    fun refusedHeartShowsTheServersMessageAndKeepsTheState() { // D8
        val closed = backend.repository.getPlaceInfo("p-sushi").blockingGet().placeInfo.copy(id = "p-closed-down")
        val presenter = placeInfo(closed)
        presenter.toggleLike()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<Boolean, Int>>(), likes)
        val message = (backend.commands.single() as MessageDialogData).message as TextContainer.StringTextContainer
        assertEquals("Заведение не найдено", message.text)
    }
}

/** D8 from the app's start by taps: the heart on a place's info sheet counts the like, and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceInfoLikeJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun heartOnThePlaceInfoCountsTheLikeAndTheServerKeepsIt() { // D8
        val main = AppUser.start()
        PlaceMenuJobsTest.openPlace(main, "Суши Дом")
        AppUser.tap(AppUser.fragment<PlaceFragment>(main).requireView(), R.id.deliver_information)
        val info = AppUser.fragment<PlaceInfoFragment>(main).requireView()
        val header = PlaceMenuJobsTest.rowOf(info, "Суши Дом")
        val before = header.findViewById<TextView>(R.id.likeCount)!!.text.toString().toInt()
        AppUser.tap(header, R.id.like)
        AppUser.eventually({ AppUser.texts(info).toString() }) {
            PlaceMenuJobsTest.rowOf(info, "Суши Дом").findViewById<TextView>(R.id.likeCount)!!.text.toString().takeIf { it == "${before + 1}" }
        }
        assertTrue(AppServer.received("POST /v1.6/places/favorites/add").any { "p-sushi" in it })
    }
}
