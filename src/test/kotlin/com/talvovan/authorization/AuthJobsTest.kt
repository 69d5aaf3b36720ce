package com.talvovan.authorization

import android.app.Application
import android.os.Looper
import app.accountdeletion.analytics.AccountDeletionAnalytics
import app.analytics.category.EventCategory
import app.analytics.di.AnalyticsDi
import app.auth.PlaceIdStore
import app.auth.analytics.AuthCodeAnalytics
import app.events2.EventBus
import app.mobile.CachedClientId
import app.mobile.MobileService
import app.navigation4.Screen
import app.payment.PhoneFormatter
import app.push.PushProviderData
import app.push3.PushProvider
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import auth.code.AuthCodeView
import auth.flow.AuthInteractor
import auth.phone.AuthPhonePresenter2
import authorization.di.AuthScreenDeps
import authphone.AuthPhoneView
import com.talvovan.app.screens.deleteaccount.AccountDeletedPresenter
import com.talvovan.app.screens.deleteaccount.DeleteAccountPresenter
import com.talvovan.authorization.code.AuthCodePresenter
import com.talvovan.authorization.phone.AuthPhonePresenter
import dialogs.DialogTag
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import moxy.MvpView
import navigation.Command
import navigation.Forward
import navigation.Replace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import testing.StubBackend
import testing.fake
import testing.trampoline

/** B1, B2, B7, B9 against the server replacement: phone and SMS code, Alfa ID, logout, account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthJobsTest {

    private val backend = StubBackend().loginAnonymous()
    private val errors = mutableListOf<String>()
    private val clock = TestScheduler()
    private val main = fake<Screen> { _, _ -> error("not shown") }
    private val deps = fake<AuthScreenDeps> { name, _ -> if (name == "getRouter") main else error(name) }
    private val mobile = fake<MobileService> { name, _ ->
        when (name) {
            "getClientId" -> Single.just("device-1")
            else -> Single.just(PushProviderData("push-1", PushProvider.FIREBASE))
        }
    }
    private val interactor = AuthInteractor(
        backend.repository, backend.auth, backend.addresses(), fake { _, _ -> Unit }, trampoline, backend.session,
        fake { _, _ -> Unit }, PlaceIdStore(), fake { _, _ -> Unit }
    )

    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The code the server texts while [action] runs (it writes its SMS to its log). */
    private fun smsCodeSentDuring(action: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            action()
        } finally {
            System.setOut(out)
        }
        return Regex("code (\\d{4})").find(log.toString())!!.groupValues[1]
    }

    private fun codeScreen(phone: String): AuthCodePresenter {
        val schedulers = fake<SchedulerProvider> { name, _ ->
            if (name == "computationScheduler") clock else Schedulers.trampoline()
        }
        return AuthCodePresenter(
            "tag_auth", phone, PhoneFormatter(), null, backend.repository, interactor,
            fake { _, _ -> Single.just(true) }, mobile, schedulers, AppResourcesImpl(backend.context),
            backend.router, AuthCodeAnalytics(phone), deps, CachedClientId(mobile)
        ).apply {
            attachView(fake<AuthCodeView> { name, args -> if (name == "showError") errors += args[0] as String })
        }
    }

    @Test
    fun phoneAndSmsCodeSignInAndReturnToTheCaller() { // B1
        val phoneScreen = AuthPhonePresenter(
            "tag_auth", backend.router, interactor, trampoline, null, PhoneFormatter(), AuthPhonePresenter2(), deps,
            AppResourcesImpl(backend.context)
        )
        phoneScreen.attachView(fake<AuthPhoneView> { _, _ -> Unit })
        val code = smsCodeSentDuring { phoneScreen.onPhoneChanged("+7 (912) 345-67-89") }
        idle()
        assertEquals("com.talvovan.authorization.code.AuthCodeFragment", (backend.commands.single() as Forward).screen.screenKey)

        val results = mutableListOf<Any>()
        backend.router.setResultListener("tag_auth") { results += it }
        codeScreen("79123456789").verifyCode(code)
        idle()

        assertFalse(backend.auth.isAnonymous)
        assertEquals("+79123456789", backend.api.getUser().blockingGet().user.phone)
        assertEquals(listOf<Any>(EventCategory.ScreenCategory), results)
        assertTrue(backend.commands.last() is Replace)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun wrongSmsCodeShowsTheServersErrorAndKeepsTheGuestSession() { // B1
        val code = smsCodeSentDuring { interactor.requestSmsCode("79123456789").blockingAwait() }
        codeScreen("79123456789").verifyCode(((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        idle()
        assertEquals(listOf("Неверный код из СМС"), errors)
        assertTrue(backend.auth.isAnonymous)
        assertEquals(emptyList<Command>(), backend.commands)
    }

    @Test
    fun smsCodeIsResentOnlyAfterTheMinute() { // B1
        val screen = codeScreen("79123456789")
        screen.resend()
        idle()
        assertEquals(0, backend.requests.count { "send.sms" in it })
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        screen.resend()
        idle()
        assertEquals(1, backend.requests.count { "send.sms" in it })
    }

    @Test
    fun alfaIdCodeFromTheBankSignsIn() { // B2
        interactor.verifyAlfaidCode("alfa-test-code", "device-1").blockingGet()
        assertFalse(backend.auth.isAnonymous)
        assertEquals("+79990000042", backend.api.getUser().blockingGet().user.phone)
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndHere() { // B7
        interactor.verifyAlfaidCode("alfa-test-code", "device-1").blockingGet()
        val token = backend.auth.token
        interactor.logout().blockingAwait()
        assertTrue(backend.auth.isAnonymous)
        assertFalse(backend.auth.hasTokens())
        backend.auth.saveTokens(token, "")
        assertEquals(401, (runCatching { backend.api.getUser().blockingGet() }.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun failedLogoutKeepsTheSession() { // B7
        interactor.verifyAlfaidCode("alfa-test-code", "device-1").blockingGet()
        backend.auth.saveTokens("revoked", "refresh")
        assertTrue(runCatching { interactor.logout().blockingAwait() }.isFailure)
        assertFalse(backend.auth.isAnonymous)
        assertEquals("revoked", backend.auth.token)
    }

    @Test
    fun deletedAccountLeavesForTheMainScreenAndIsNewAtTheNextSignIn() { // B9
        interactor.verifyAlfaidCode("alfa-test-code", "device-1").blockingGet()
        val deleted = backend.api.getUser().blockingGet().user.id
        DeleteAccountPresenter("tag_delete", interactor, trampoline, backend.router, AccountDeletionAnalytics(),
            AppResourcesImpl(backend.context)).apply {
            attachView(object : MvpView {})
            onSecondReasonSelected()
            deleteAccount()
        }
        idle()
        assertTrue(backend.auth.isAnonymous)
        assertEquals("tag_delete", (backend.commands[0] as DialogTag).tag)
        assertTrue(backend.commands[1] is Replace)
        // The main screen then shows the "account deleted" notice, which closes to its caller.
        AccountDeletedPresenter("tag_deleted", backend.router).apply {
            attachView(object : MvpView {})
            goBack()
        }
        idle()
        assertEquals("tag_deleted", (backend.commands.last() as DialogTag).tag)
        interactor.verifyAlfaidCode("alfa-test-code", "device-1").blockingGet()
        assertNotEquals(deleted, backend.api.getUser().blockingGet().user.id)
    }
}
