package com.talvovan.app.screens.main

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics11.MainScreenTracker
import app.checkout2.AddressScreenLauncher
import app.events2.EventBus
import app.feature.FeatureChecker
import app.main.state.MainState
import app.main.state.MainView
import app.navigation2.ScreenResults
import app.resources.AppResourcesImpl
import navigation.Forward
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
import testing.trampoline

/** D1: the home menu of the chosen address comes from the server; a category opens its places, a "soon" one opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenJobTest {

    private val backend = StubBackend().loginAnonymous()

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun homeMenuLoadsAndACategoryOpensItsPlaces() {
        val states = mutableListOf<MainState>()
        val addresses = backend.addresses(backend.home)
        val presenter = MainScreenPresenter(backend.repository, addresses, ScreenResults(), MainScreenTracker(), backend.router,
            trampoline, AppResourcesImpl(backend.context), null, AddressScreenLauncher(addresses, backend.router),
            fake { n, _ -> error(n) }, FeatureChecker(emptyList()), backend.session, remoteDefaults())
        presenter.attachView(fake<MainView> { name, args -> if (name == "showState") states += args[0] as MainState })
        // The menu's request may answer on another thread; the state follows on the main looper.
        repeat(40) { if (states.lastOrNull() !is MainState.Success) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        val menu = (states.last() as MainState.Success).items
        assertEquals(listOf("Рестораны", "Продукты", "Аптеки", "Курьер", "Цветы", "Пицца дня"), menu.map { it.name })
        presenter.onCategoryClick(menu[4])
        presenter.onCategoryClick(menu.first())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backend.commands.single() is Forward)
    }
}
