package app.places

import android.app.Application
import app.filter.FilterStore
import app.payment.SingleCache
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.fake
import testing.trampoline

/** D2: a category's places near the chosen address, narrowed by a tag, with the category's own name and tags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceListJobTest {

    private val backend = StubBackend().loginAnonymous()

    @After
    fun stop() = backend.stop()

    private fun loader(tag: String?): PlaceListLoader {
        return PlaceListLoader("c-food", tag, backend.repository,
            fake { name, _ -> if (name == "getEvents") Observable.never<Any>() else emptySet<String>() },
            backend.addresses(backend.home), trampoline, SingleCache(trampoline), FilterStore(), backend.session)
    }

    @Test
    fun categoryPlacesAreListedAndATagNarrowsThem() {
        val category = loader(null).loadPlaceListData().blockingGet()
        assertEquals("Рестораны", category.categoryInfo.name)
        assertEquals(true, category.tags.any { it.id == "t-burgers" })

        val all = loader(null).loadPlaceList(0).blockingGet().places.map { it.id }
        // The food court's own places are listed inside it, not here.
        assertEquals(setOf("p-pizza", "p-sushi", "p-foodcourt"), all.toSet())
        assertEquals(listOf("p-sushi"), loader("t-sushi").loadPlaceList(0).blockingGet().places.map { it.id })
    }
}
