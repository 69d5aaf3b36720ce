package com.talvovan.app.screens.main.search

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import app.search.ScreenName
import app.search.SearchState
import app.search.SearchView
import app.search.analytics.SearchAnalytics
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.fake
import testing.remoteDefaults

/** D4: a typed query finds places and dishes near the chosen address, or shows that nothing was found; queries under three letters are not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchJobTest {

    private val backend = StubBackend().loginAnonymous()
    private val clock = TestScheduler()

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun queryFindsPlacesAndDishesNearbyOrNothing() {
        val states = mutableListOf<SearchState>()
        val presenter = SearchPresenter(null, backend.repository,
            fake<SchedulerProvider> { name, _ -> if (name == "computationScheduler") clock else Schedulers.trampoline() },
            backend.router, backend.addresses(backend.home), SearchAnalytics(ScreenName.MAIN, null), AppResourcesImpl(backend.context), remoteDefaults())
        presenter.attachView(fake<SearchView> { name, args -> if (name == "renderState") states += args[0] as SearchState })

        presenter.onQueryChanged("пи")
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(emptyList<String>(), backend.requests.filter { "/places/search" in it })

        presenter.onQueryChanged("пицц")
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        val found = (states.last() as SearchState.Success).items
        assertTrue(found.toString(), found.any { it.id == "p-pizza" })

        presenter.onQueryChanged("ъъъъ")
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchState.NotFound, states.last())
    }
}
