package com.talvovan.app.view.addressFarawayDialog

import analytics.faraway.FarawayAnalyticsTracker
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.navigation4.Router
import com.jakewharton.rxrelay2.PublishRelay
import di.UrlResolver
import java.lang.reflect.Proxy
import navigation.Command
import navigation.Navigator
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

/** C7: the far-away address dialog answers its caller (yes = keep the address) and closes back to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressFarawayTest {

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun confirmAndCancelAnswerTheCaller() {
        val answers = PublishRelay.create<Boolean>()
        val seen = answers.test()
        val sent = mutableListOf<Command>()
        val router = Router(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UrlResolver::class.java)) { _, _, _ -> null } as UrlResolver).apply {
            commandBuffer.setNavigator(object : Navigator {
                override fun execute(commands: Array<out Command>) {
                    sent += commands
                }
            })
        }
        val presenter = AddressFarawayPresenter(1500, FarawayAnalyticsTracker(), answers, "checkout", router)
        presenter.confirm()
        presenter.cancel()
        seen.assertValues(true, false)
        // Each answer pops back to the caller's tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, sent.size)
    }
}
