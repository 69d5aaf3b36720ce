/*
 * Checks the signed-in profile by taps: the active order and banners, a rename through the edit
 * screen, and a photo picked from the gallery. Each test starts a signed-in app and reaches the
 * profile tab. Results are read back from screen texts, from requests the server replacement
 * recorded with their status, or from the API repository. Log sending and the gallery are checked
 * through intents the activity started. returnFromAgreements leaves the profile and comes back, so
 * a test can check that nothing fires again on return.
 */
package com.talvovan.app.screens.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ListView
import app.core.AppVersion
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.profile.edit.ProfileEditFragment
import com.talvovan.client.R
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.pridanor.core.data.model.requests.NewTransfer
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import testing.AppServer
import testing.AppUser

/** For a signed-in user, from the start by taps: the profile with the active order and its banners, a new name, a new photo. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Retries until some text on screen contains the given text. On failure it reports every
     * screen text, so the missing line can be read off the message.
     */
    private fun assertShows(main: Activity, text: String) = AppUser.eventually({ "'$text' not in ${AppUser.screenTexts(main)}" }) {
        AppUser.screenTexts(main).firstOrNull { text in it }
    }

    @Test
    fun profileShowsTheUserTheActiveOrderAndTheBanners() {
        val main = AppUser.start(signedIn = true)
        // A courier order the user placed is still on its way.
        AppDependencies.API_REPOSITORY.get().createTransfer(NewTransfer(
            null, null, PaymentType.CASH, null, null, null, "Ключи",
            TransferAddressShort(null, "+79994445566", null, 55.77, 37.61), TransferAddressShort(null, "+79991112233", null, 55.75, 37.61),
            emptyList(), "Ключи от квартиры", null, emptyList(), null
        )).blockingGet()
        val profile = AppUser.tab<ProfileFragment>(main).requireView()
        assertShows(main, "+7 999 000-00-42")
        // The in-progress label is taken from the string resource, so the check follows whatever
        // that resource holds.
        AppUser.row(profile, main.getString(R.string.profile__order_in_progress))
        AppUser.snap(main, "profile")
        AppUser.row(profile, "Заказ принят")
        AppUser.row(profile, "И получите скидку")
        AppUser.row(profile, "Промокод WELCOME")
        // Five taps on the build version send the logs once, and a return to the profile does not send them again.
        val version = AppUser.row(profile, AppVersion.getVersionName())
        repeat(5) { version.performClick() }
        // generateSequence pulls started intents until none remain, so this finds the chooser and
        // also empties the queue. The check after the return then sees only intents started by the
        // return itself.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Intent.ACTION_CHOOSER })
        returnFromAgreements(main)
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
    }

    /**
     * Opens the agreements screen from the profile, goes Back and waits for the profile tab again.
     * Callers use it to check what the profile does when shown anew.
     */
    private fun returnFromAgreements(main: Activity) {
        AppUser.tap(AppUser.row(AppUser.tab<ProfileFragment>(main).requireView(), main.getString(R.string.profile__legals)))
        AppUser.fragment<AgreementsFragment>(main)
        main.onBackPressed()
        AppUser.tab<ProfileFragment>(main)
        AppUser.idle()
    }

    @Test
    fun newNameIsSavedAndShown() {
        val main = AppUser.start(signedIn = true)
        val profile = AppUser.tab<ProfileFragment>(main).requireView()
        AppUser.tap(AppUser.row(profile, "+7 999 000-00-42"), R.id.name)
        val edit = AppUser.fragment<ProfileEditFragment>(main).requireView()
        // The first EditText of the edit screen is taken as the name field.
        AppUser.views(edit).filterIsInstance<EditText>().first().setText("Анна")
        AppUser.idle(1)
        AppUser.snap(main, "profileEdit")
        AppUser.tap(edit, R.id.readyButton)
        // The last recorded update request must carry the new name. The edit screen must be gone
        // before the profile row shows the name.
        assertTrue(AppServer.received("POST /v1.6/user/self").last().contains("Анна"))
        assertTrue(AppUser.shown(main).none { it is ProfileEditFragment && it.isAdded })
        AppUser.row(profile, "Анна")
    }

    @Test
    fun newPhotoFromTheGalleryIsUploaded() {
        val main = AppUser.start(signedIn = true)
        val profile = AppUser.tab<ProfileFragment>(main).requireView()
        AppUser.tap(AppUser.row(profile, "+7 999 000-00-42"), R.id.image)
        // The photo's source: the gallery, which gives a picture back.
        val sources = AppUser.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().single()
        assertEquals(listOf("Gallery", "Camera"), AppUser.texts(sources))
        sources.performItemClick(sources.getChildAt(0), 0, 0)
        AppUser.idle()
        // The gallery must be started for a result, because receiveResult below answers that exact
        // request.
        val picking = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picking.intent.action)
        // A three-byte file in the app's cache directory is returned as the picked picture.
        val photo = File.createTempFile("picked", ".jpg", main.cacheDir).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(main).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppUser.idle(20)
        // The upload is checked twice: the last update request got a 200, and the user read back
        // through the API has an avatar.
        assertTrue(AppServer.received("POST /v1.6/user/self").last().contains("-> 200"))
        assertTrue(AppDependencies.API_REPOSITORY.get().getUser().blockingGet().user.avatar != null)
        // A return to the profile does not start the gallery again.
        returnFromAgreements(main)
        // Draining every pending for-result start shows that no second gallery request was made.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.action == Intent.ACTION_GET_CONTENT })
    }
}
