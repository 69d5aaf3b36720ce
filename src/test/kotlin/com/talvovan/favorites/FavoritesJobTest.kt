package com.talvovan.favorites

import android.app.Application
import app.analytics.di.AnalyticsDi
import app.analytics.favorites.FavoritesAnalytics
import app.events2.EventBus
import app.favorites.FavoritesState
import app.favorites.FavoritesView
import app.resources.AppResourcesImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.fake
import testing.trampoline

/** D7: a signed-in user's favourite places near the chosen address; a guest is asked to sign in and nothing is requested. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesJobTest {

    private val backend = StubBackend()
    private val states = mutableListOf<FavoritesState>()

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private fun openFavorites() {
        FavoritesPresenter(backend.repository, trampoline, backend.router, backend.addresses(backend.home), backend.auth,
            AppResourcesImpl(backend.context), fake { n, _ -> error(n) }, FavoritesAnalytics()
        ).attachView(fake<FavoritesView> { name, args -> if (name == "showState") states += args[0] as FavoritesState })
    }

    @Test
    fun signedInUsersFavouritesAreListed() {
        backend.signIn().repository.addFavorite("p-pizza").blockingAwait()
        openFavorites()
        assertEquals(listOf("p-pizza"), (states.last() as FavoritesState.Success).items.map { it.id })
    }

    @Test
    fun guestIsAskedToSignInAndNothingIsRequested() {
        backend.loginAnonymous()
        openFavorites()
        assertEquals(FavoritesState.Empty, states.last())
        assertEquals(emptyList<String>(), backend.requests.filter { "favorites" in it })
    }
}
