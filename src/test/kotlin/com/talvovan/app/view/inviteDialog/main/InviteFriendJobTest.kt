package com.talvovan.app.view.inviteDialog.main

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.invite.share.InviteShareAnalytics
import app.promo.PromoResult
import app.promo.PromoView
import com.jakewharton.rxrelay2.PublishRelay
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
import testing.trampoline

/** B10: the user's invite code and its title come from the server, and the confirmed code goes to the share step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteFriendJobTest {

    private val backend = StubBackend().signIn()

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun inviteCodeIsShownAndHandedToSharing() {
        val shown = mutableListOf<PromoResult>()
        val shared = mutableListOf<String>()
        val presenter = InviteFriendPresenter("tag_invite", backend.repository, backend.router, trampoline, InviteShareAnalytics(),
            PublishRelay.create<String>().apply { subscribe { shared += it } })
        presenter.attachView(fake<PromoView> { name, args -> if (name == "showPromoResult") shown += args[0] as PromoResult })
        shadowOf(Looper.getMainLooper()).idle()

        val invite = shown.last() as PromoResult.Success
        assertTrue(invite.promoCode, invite.promoCode.matches(Regex("FRIEND[0-9A-F]{6}")))
        assertEquals("Пригласите друга — получите скидку", invite.description)
        presenter.onConfirmClick()
        assertEquals(listOf(invite.promoCode), shared)
    }
}
