package com.talvovan.app.view.emailDilalog

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.events2.EventBus
import app.resources.AppResourcesImpl
import app.support2.EmailView
import dialogs.DialogTag
import dialogs.MessageDialogData
import emailedit.EmailEditTracker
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
import ru.pridanor.core.utils.TextContainer
import testing.StubBackend
import testing.fake
import testing.trampoline

/** B6: the user's e-mail is shown, a bad one gets the server's message, a good one is saved and the dialog closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnterEmailJobTest {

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
    fun emailIsCheckedAndSaved() {
        val shown = mutableListOf<String>()
        val presenter = EnterEmailPresenter(backend.repository, trampoline, EmailEditTracker(), "tag_email", backend.router,
            AppResourcesImpl(backend.context))
        presenter.attachView(fake<EmailView> { name, args -> if (name == "showEmail") shown += args[0] as String })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(""), shown)

        presenter.updateEmail("me@example")
        shadowOf(Looper.getMainLooper()).idle()
        val message = (backend.commands.single() as MessageDialogData).message
        assertEquals("Неверный email", (message as TextContainer.StringTextContainer).text)

        presenter.updateEmail("me@example.org")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("me@example.org", backend.api.getUser().blockingGet().user.email)
        assertEquals("tag_email", (backend.commands.last() as DialogTag).tag)
    }
}
