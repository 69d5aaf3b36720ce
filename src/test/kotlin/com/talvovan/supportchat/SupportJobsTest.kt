package com.talvovan.supportchat

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsSender
import app.analytics.di.AnalyticsDi
import app.di5.AppDependencies
import app.events2.EventBus
import app.navigation4.Router
import app.session.PreferenceSessionStore
import app.session.SessionStore
import app.storage.KeyValueStorageImpl
import app.support.dialog.SupportModule
import chatserver.ChatServer
import com.talvovan.supportdialog.SupportDialog
import com.talvovan.supportdialog.databinding.DialogSupportBinding
import di.AppInjections
import localrepo.Support
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.fake

/** I1 (the support chat against the chat server replacement) and I2 (the support contacts saved from the user context). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportJobsTest {

    private val router = Router(fake { _, _ -> error("no urls") })
    private val store: SessionStore = PreferenceSessionStore(KeyValueStorageImpl(RuntimeEnvironment.getApplication())).apply {
        workAddress = Support("help@example.org", "+7 (999) 000-11-22")
        phone = "+7 999 000 11 33"
    }
    private var page = ""

    init {
        startKoin {
            modules(SupportModule.module, module {
                single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() }
                single(AppInjections.ROUTER) { router }
                single(AppDependencies.LOCAL_REPOSITORY) { store }
            })
        }
    }

    @After
    fun stop() {
        ChatServer.stop()
        System.clearProperty("talvovan.chat.url")
        stopKoin()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; page: $page")
            Thread.sleep(20)
        }
    }

    @Test
    fun typedMessageAboutAnOrderReachesSupportAndTheAnswerShows() { // I1
        ChatServer.start(0)
        System.setProperty("talvovan.chat.url", "http://127.0.0.1:" + ChatServer.port())
        val chat = ChatServer.service()
        val presenter = SupportChatPresenter("42", AnalyticsSender(), router, store)
        presenter.attach(object : SupportChatView {
            override fun showLoading(show: Boolean) = Unit
            override fun showChat(html: String) { page = html }
            override fun showError() = throw AssertionError("chat error")
        }, RuntimeEnvironment.getApplication())
        waitFor { chat.socketCount("79990001133") == 1 }

        presenter.send("Where is <my> order?")
        waitFor { "Where is &lt;my&gt; order?" in page && chat.autoReply in page }
        chat.reply(chat.conversationsOf("79990001133")[0].get("id").asString, "Courier is near")
        waitFor { "Courier is near" in page }
        assertEquals("42", chat.userProperties("79990001133").get("\$order_id").asString)
        presenter.detach()
    }

    @Test
    fun supportPhoneIsDialledFromTheContactsDialog() { // I2
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SupportDialog()
        dialog.show(activity.supportFragmentManager, "support")
        shadowOf(Looper.getMainLooper()).idle()

        DialogSupportBinding.bind(dialog.requireView()).positiveButton.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+79990001122", dial.action to dial.dataString)
    }
}
