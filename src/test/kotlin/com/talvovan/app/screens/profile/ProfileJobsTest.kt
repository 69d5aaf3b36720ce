package com.talvovan.app.screens.profile

import android.app.Application
import android.os.Looper
import app.analytics.di.AnalyticsDi
import app.analytics.profile.ProfileEditTracker
import app.auth.PlaceIdStore
import app.events2.EventBus
import app.navigation2.ScreenResults
import app.profile.ProfileInteractor
import app.profile.edit.ProfileEditType
import app.profile.edit.ProfileEditView
import app.resources.AppResourcesImpl
import auth.flow.AuthInteractor
import com.talvovan.app.screens.profile.edit.ProfileEditPresenter
import com.talvovan.app.screens.profile.model.ProfileUserModel
import dialogs.DialogTag
import images.ImageData
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.data.model.responses.auth.User
import testing.StubBackend
import testing.fake
import testing.trampoline

/** B3, B4, B5 for a signed-in user: the profile with the active order and its banners, a new name, a new photo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileJobsTest {

    private val backend = StubBackend().signIn()
    private val addresses = backend.addresses(backend.home)
    private val profile = ProfileInteractor(
        backend.repository,
        AuthInteractor(backend.repository, backend.auth, addresses, fake { _, _ -> Unit }, trampoline, backend.session,
            fake { _, _ -> Unit }, PlaceIdStore(), fake { _, _ -> Unit }),
        addresses, backend.auth, fake { _, _ -> Unit }, trampoline
    )

    init {
        startKoin { modules(module { single(AnalyticsDi.ANALYTICS) { EventBus.Builder().build() } }) }
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun profileShowsTheUserTheActiveOrderAndTheBanners() { // B3
        val order = backend.courierOrder()
        val shown = profile.loadProfileInfo().blockingGet()
        assertTrue(profile.isLoggedIn())
        assertEquals("+79990000042", shown.user.phone)
        assertEquals(listOf(order), shown.orders.map { it.id })
        assertEquals("+74950000000", shown.context.supportPhone)
        assertEquals(listOf("ad-1", "ad-2"), shown.banners.map { it.id })
    }

    @Test
    fun newNameIsSavedAndHandedBack() { // B4
        val results = ScreenResults()
        val handedBack = mutableListOf<User>()
        results.observeAccount("tag_profile").subscribe { handedBack += it }
        val presenter = ProfileEditPresenter("tag_profile", ProfileUserModel("", "", null, "+79990000042"), ProfileEditType.NAME,
            backend.repository, results, backend.router, ProfileEditTracker(ProfileEditType.NAME), AppResourcesImpl(backend.context))
        presenter.attachView(fake<ProfileEditView> { _, _ -> Unit })

        presenter.onTextChanged("Анна")
        presenter.onSaveClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Анна", backend.api.getUser().blockingGet().user.name)
        assertEquals(listOf("Анна"), handedBack.map { it.name })
        assertEquals("tag_profile", (backend.commands.single() as DialogTag).tag)
    }

    @Test
    fun newPhotoIsUploadedAndTheNameKept() { // B5
        val photo = File.createTempFile("avatar", ".jpg", backend.context.cacheDir).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        profile.updateImage(ProfileUserModel("Анна", "", null, "+79990000042"), ImageData(photo)).blockingGet()
        val user = backend.api.getUser().blockingGet().user
        assertEquals("Анна", user.name)
        assertNotNull(user.avatar)
    }
}
