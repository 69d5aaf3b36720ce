package app.placeorder

import android.app.Application
import android.os.Looper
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
    fun heartOnThePlaceInfoAddsAndRemovesTheFavorite() { // D8, E7
        val place = backend.repository.getPlaceInfo("p-sushi").blockingGet().placeInfo
        val presenter = placeInfo(place)
        presenter.toggleLike()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p-sushi"), favorites())
        presenter.toggleLike()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), favorites())
        assertEquals(listOf(true to place.likesCount + 1, false to place.likesCount), likes)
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
