/*
 * Runs the support chat tab and the profile's support dialog against two stub servers. AppServer
 * serves the app's API and starts once per class. ChatServer starts for each test on a free port,
 * and its URL is passed through a system property. Tests reach screens by tapping bottom menu
 * items, drive the chat page through the fragment's Bridge, and read the last HTML loaded into its
 * WebView. They check the server side through chat. Teardown stops the chat stub, clears the
 * property and stops the app, so every test launches the app again.
 */
package com.talvovan.supportchat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.chat2.ChatManager
import app.chat2.ConversationStore
import app.di5.AppDependencies
import app.model3.SessionTracker
import app.start.ShadowPlayServices
import chatserver.ChatServer
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R
import com.talvovan.supportdialog.SupportDialog
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import testing.AppServer
import testing.AppUser

/** The support chat tab (against stubs/chatserver, from a sign-in) and the profile's support row and its contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    /**
     * A getter, so every use calls ChatServer.service() again.
     */
    private val chat get() = ChatServer.service()

    @Before
    fun startChat() {
        // Port 0 lets the stub take a free port. The property is set here, before any test starts
        // the app.
        ChatServer.start(0)
        System.setProperty("talvovan.chat.url", "http://127.0.0.1:" + ChatServer.port())
    }

    @After
    fun stop() {
        ChatServer.stop()
        System.clearProperty("talvovan.chat.url")
        AppServer.stopApp()
    }

    /**
     * Flattens the view tree depth first: the view itself, then each child's subtree in child
     * order. A view that is not a group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the bottom tabs, from the last, until the one that shows [T] is open. */
    private inline fun <reified T : Fragment> openTab(main: Activity): T = openTab(main, T::class.java)

    /**
     * Tabs are found by their class's simple name and must be shown, and they are tried from last
     * to first. The screen is checked before each tap, so a screen that is already open needs no
     * tap. The return inside forEach leaves openTab itself.
     */
    private fun <T : Fragment> openTab(main: Activity, screen: Class<T>): T {
        val open = { AppUser.shown(main).filterIsInstance(screen).lastOrNull { it.isAdded } }
        views(main.window.decorView).filter { it.javaClass.simpleName == "BottomMenuItemView" && it.isShown }.reversed().forEach { tab ->
            open()?.let { return it }
            AppUser.tap(tab)
            AppUser.idle()
        }
        // One last check after the final tap. If it fails, the error lists the shown fragments'
        // simple names.
        return open() ?: error("no tab of ${screen.simpleName}: ${AppUser.shown(main).map { it.javaClass.simpleName }}")
    }

    private fun openChat(main: Activity): SupportChatFragment = openTab(main)

    /**
     * Gathers the body of every part in every conversation the chat stub holds for user. Tests use
     * it to check which account a message was stored under.
     */
    private fun bodies(user: String) = chat.conversationsOf(user).flatMap { chat.partsOf(it.get("id").asString) }.map { it.get("body").asString }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL. It gives an empty string before any load,
     * so containment checks fail until a page arrives.
     */
    private fun page(chatScreen: SupportChatFragment): String =
        shadowOf(chatScreen.requireView().findViewById<WebView>(R.id.web_view)!!).lastLoadDataWithBaseURL?.data ?: ""

    /** Types [text] into the chat page's form, whose script hands it to the app's "Android" bridge. */
    private fun send(chatScreen: SupportChatFragment, text: String) {
        // Calls the bridge directly, as the page's script would. The send counts as done once the
        // text appears in a later page load.
        chatScreen.Bridge().send(text)
        AppUser.eventually({ page(chatScreen) }) { text.takeIf { it in page(chatScreen) } }
    }

    /**
     * Waits until the session has a user id that holds exactly one socket at the chat stub.
     */
    private fun chatUser(): String = AppUser.eventually({ "no chat user" }) { SessionTracker.userId?.takeIf { chat.socketCount(it) == 1 } }

    @Test
    fun twoUsersSignedInOneAfterTheOtherEachSeeOnlyTheirOwnConversation() {
        val first = openChat(AppUser.start(signedIn = true))
        send(first, "Where is my pizza?")
        val firstUser = chatUser()

        // The first user signs out; another signs in with the SMS code, then opens the app again.
        val auth = AppDependencies.AUTHORIZATION_REPOSITORY.get()
        // The logout must complete before the second sign-in begins.
        auth.logout().test().also { AppUser.idle() }.assertComplete()
        val out = System.out
        val log = ByteArrayOutputStream()
        // Stdout is captured while the code is requested, because the code is read from the
        // printed output. The finally block restores stdout even if the request fails.
        System.setOut(PrintStream(log, true))
        try {
            auth.requestSmsCode("79991112233").test().also { AppUser.idle() }.assertComplete()
        } finally {
            System.setOut(out)
        }
        // Takes the first "code " followed by four digits. The !! fails the test if nothing like
        // that was printed.
        val code = Regex("code (\\d{4})").find(log.toString())!!.groupValues[1]
        auth.signInWithPhoneCode("79991112233", code, "device-1").test().also { AppUser.idle(20) }.assertComplete()
        val app = RuntimeEnvironment.getApplication()
        // Relaunches through the splash with the launcher intent. The activity the splash starts
        // next is taken from the application's shadow and built as ContainerActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        AppUser.show(splash.get())
        val main = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppUser.show(main)
        val second = openChat(main)
        // The second account's page must not contain the first account's message.
        assertFalse(page(second), "Where is my pizza?" in page(second))
        send(second, "Can I pay by card?")

        val secondUser = chatUser()
        assertNotEquals(firstUser, secondUser)
        assertTrue("Where is my pizza?" in bodies(firstUser) && "Where is my pizza?" !in bodies(secondUser))
        assertTrue("Can I pay by card?" in bodies(secondUser) && "Can I pay by card?" !in bodies(firstUser))
    }

    @Test
    fun theChatClosesByItsToolbar() {
        val main = AppUser.start(signedIn = true)
        val chatScreen = openChat(main)
        val toolbar = chatScreen.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        val back = views(toolbar).single { it.contentDescription == toolbar.navigationContentDescription }
        assertTrue(back.isShown)
        AppUser.tap(back)
        AppUser.idle()
        assertTrue(AppUser.shown(main).none { it is SupportChatFragment && it.isAdded })
    }

    @Test
    fun aSupportReplyBecomesTheConversationsLastPartAndTheTypingMarkGoes() {
        val chatScreen = openChat(AppUser.start(signedIn = true))
        send(chatScreen, "Is the courier near?")
        val user = chatUser()
        // single() also asserts that this user has exactly one conversation.
        val id = chat.conversationsOf(user).single().get("id").asString
        // The user types, as the page's form reports it, and sends nothing yet.
        chatScreen.Bridge().draft("And a fork, please")

        chat.typing(id)
        AppUser.eventually({ page(chatScreen) }) { "typing".takeIf { it in page(chatScreen) } }
        chat.reply(id, "Two minutes away")
        AppUser.eventually({ page(chatScreen) }) { "Two minutes away".takeIf { it in page(chatScreen) } }
        assertEquals("Two minutes away", ConversationStore.getInstance().findConversation(id)!!.partLast.body)
        // Advances the main looper by six seconds, after which the typing mark is expected to be
        // gone.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(page(chatScreen), "typing" in page(chatScreen))
        // Each page loaded again keeps the typed text in the form and opens at its end.
        assertTrue(page(chatScreen), "value=\"And a fork, please\"" in page(chatScreen) && "scrollTo(0,document.body.scrollHeight)" in page(chatScreen))
        // The drafted text has only been reported to the app, so the server must not have it.
        assertFalse("And a fork, please" in bodies(user))
        // Sent, it leaves the form.
        chatScreen.Bridge().send("And a fork, please")
        // Both checks must hold together: the form's value is empty, and the text has reached the
        // server.
        AppUser.eventually({ page(chatScreen) }) { "sent".takeIf { "value=\"\"" in page(chatScreen) && "And a fork, please" in bodies(user) } }
    }

    @Test
    fun aBanEventChangesTheOnlineUsers() {
        openChat(AppUser.start(signedIn = true))
        val user = chatUser()
        // Each blockingFirst call below subscribes anew and takes the first value emitted.
        val online = ChatManager.get().userStore.observeOnlineUsers()
        chat.setAdminOnline(user, "admin-7", true)
        AppUser.eventually({ online.blockingFirst().toString() }) { online.blockingFirst().takeIf { "admin-7" in it } }
        chat.removeUsers(user, "admin-7")
        AppUser.eventually({ online.blockingFirst().toString() }) { online.blockingFirst().takeIf { it.isEmpty() } }
    }

    /** The profile's support row opens the contacts dialog. */
    private fun supportDialog(main: Activity): SupportDialog {
        val profile = openTab<ProfileFragment>(main)
        // Taps the button inside the row whose text is the support dialog's title.
        AppUser.tap(AppUser.row(profile.requireView(), main.getString(R.string.support_dialog_title)), R.id.button)
        // The fragment type, SupportDialog, is inferred from the return type.
        return AppUser.fragment(main)
    }

    @Test
    fun theProfilesSupportRowDialsOrWritesToSupport() {
        val main = AppUser.start(signedIn = true)
        val dialog = supportDialog(main)
        AppUser.snap(main, "i2-support")
        AppUser.tap(dialog.requireView(), R.id.positive_button)
        val dial = shadowOf(main).nextStartedActivity
        // Action and data are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL to "tel:+74950000000", dial.action to dial.dataString)
        AppUser.tap(dialog.requireView(), R.id.neutral_button)
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:help@app.example", mail.action to mail.dataString)
        AppUser.tap(dialog.requireView(), R.id.negative_button)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withoutContactsTheDialogSaysSupportIsUnavailable() {
        // Reaches into the AppServer stub by reflection, through its store's data to the context
        // object. The change affects the stub shared by the whole class, which is why the finally
        // block restores it.
        val context = ReflectionHelpers.getField<JsonObject>(ReflectionHelpers.getField(AppServer.server, "store"), "data")
            .getAsJsonObject("context")
        // The user context always carries both contacts; with none, they come empty.
        val contacts = listOf("support_phone", "support_email").associateWith { context.remove(it) }
        contacts.keys.forEach { context.addProperty(it, "") }
        try {
            val main = AppUser.start(signedIn = true)
            val dialog = supportDialog(main).requireView()
            assertEquals(listOf(main.getString(R.string.support_dialog_title), main.getString(R.string.support_dialog_unavailable),
                main.getString(android.R.string.cancel)), AppUser.texts(dialog))
            AppUser.tap(dialog, R.id.negative_button)
        } finally {
            // Puts each original contact back under its key.
            contacts.forEach { (key, value) -> context.add(key, value) }
        }
    }
}
