package com.talvovan.app.screens.jalriToInfo

import android.app.Application
import android.os.Looper
import app.analytics.category.EventCategory
import app.auth.PlaceIdStore
import app.jalrito.view.JalriToInfoView
import app.navigation2.ScreenResults
import app.ui.placeholder.Outcome
import com.jakewharton.rxrelay2.PublishRelay
import com.talvovan.app.screens.info.InfoPresenter
import moxy.MvpView
import navigation.Forward
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.fake
import testing.trampoline

/**
 * D9: the "opening soon" sheet answers its caller; a guest who asks to be told when a place opens signs in first,
 * then the subscription is kept on the server and here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpeningSoonJobTest {

    private val backend = StubBackend().loginAnonymous()

    @After
    fun stop() = backend.stop()

    @Test
    fun guestSignsInAndIsSubscribedToTheOpening() {
        val subscribed = PlaceIdStore()
        val results = ScreenResults()
        val presenter = JalriToInfoPresenter("tag_place", "p-sushi", null, backend.auth, backend.router, backend.repository, results,
            subscribed, trampoline)
        presenter.attachView(fake<JalriToInfoView> { _, _ -> Unit })
        presenter.onActionClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backend.commands.single() is Forward)
        assertEquals(emptyList<String>(), backend.requests.filter { "promo/subscribe" in it })

        backend.signIn()
        results.observeMessage("SOON_OPEN_TAG_AUTHORIZATION").accept(EventCategory.ScreenCategory)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(subscribed.containsPlace("p-sushi"))
        assertEquals(listOf("p-sushi"), backend.repository.getUserContext().blockingGet().subscribedPlaces)
    }

    @Test
    fun openingSoonSheetAnswersItsCallerOnConfirm() {
        val answers = mutableListOf<Outcome>()
        InfoPresenter(backend.router, PublishRelay.create<Outcome>().apply { subscribe { answers += it } }).apply {
            attachView(object : MvpView {})
            onConfirm()
        }
        assertEquals(listOf<Outcome>(Outcome.Empty), answers)
    }
}
