package com.talvovan.app.screens.agreements

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.gallenex.GalleNexPresenter
import app.map.YandexMapView
import app.resources.AppResourcesImpl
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
import ru.pridanor.core.data.model.etc.city.GalleNex
import testing.StubBackend
import testing.fake
import testing.trampoline

/** B8: each legal document opens from the set of the city of the chosen address, not the set the screen started with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementsJobTest {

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
    fun documentsOfTheAddressesCityOpen() {
        val presenter = AgreementScreenPresenter(backend.repository, GalleNexPresenter(), trampoline, backend.router,
            fake { _, _ -> false }, backend.addresses(backend.home), GalleNex("old", "old", "old", "old", "old"),
            AppResourcesImpl(backend.context))
        presenter.attachView(fake<YandexMapView> { _, _ -> Unit })
        shadowOf(Looper.getMainLooper()).idle()

        presenter.openUserAgreement()
        presenter.openTermsAndRules()
        presenter.openRulesDelivery()
        presenter.openPrivacyPolicy()
        presenter.openDataProcessing()
        assertEquals(listOf("privacy", "agreement", "rules", "pd", "delivery-rules").map { "https://app.example/$it" }, backend.urls)
    }
}
