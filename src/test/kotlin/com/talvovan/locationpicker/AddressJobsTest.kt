package com.talvovan.locationpicker

import testing.AppServer
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppDependencies
import app.map2.GeoPoint2
import app.navigation2.Screens
import app.start.ShadowPlayServices
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
import com.talvovan.app.screens.splash.SplashActivity
import com.talvovan.client.R
import com.talvovan.locationpicker.screen.cities.CitiesFragment
import com.talvovan.locationpicker.screen.details.DetailsFragment
import com.talvovan.locationpicker.screen.search.SearchFragment
import com.talvovan.locationpicker.screen.picker.PickerFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.talvovan.uikit.validationTextView.ValidationEditTextView
import di.AppInjections
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewDelivery

/** Play services' location can't run here: its last fix is the one a test gives the LocationManager. */
@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocation {
    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(RuntimeEnvironment.getApplication()
        .getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER))
}

/**
 * C1-C7 in the started app (TalvovanApp's graph) against stubs/server, from the main screen's address
 * button (AddressScreenLauncher → the picker, or my addresses); the map's stop at a point comes as the map's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class, ShadowFusedLocation::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private fun idle(times: Int = 10) = repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + shown(it.childFragmentManager) }

    private inline fun <reified T : Fragment> Activity.fragment(): T =
        shown((this as ContainerActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull()
            ?: error(shown(supportFragmentManager).map { it.javaClass.simpleName }.toString())

    /** A returning user with two saved addresses (Садовая 5 chosen last), or none, through the splash to the main screen. */
    private fun start(saved: Boolean = true, signedIn: Boolean = false): Activity {
        val auth = AppDependencies.AUTHORIZATION_REPOSITORY.get()
        auth.loginWithDevice("device-1").test().also { idle(20) }.assertComplete()
        if (signedIn) auth.verifyAlfaidCode("alfa-test-code", "device-1").test().also { idle(20) }.assertComplete()
        val addresses = AppDependencies.USER_ADDRESS_REPOSITORY.get()
        if (saved) {
            addresses.addNewDelivery(NewDelivery(55.7601, 37.6001, "улица Речная, 12"))
            idle()
            addresses.addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
            idle()
        }
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        show(splash.get())
        val container = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        show(container)
        assertTrue(!saved || "улица Садовая, 5" in texts(container.window.decorView))
        return container
    }

    private fun show(activity: Activity) {
        ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        idle(20)
    }

    /** The main screen's address button opens my addresses; the row showing [row] (or the first, the new-address row). */
    private fun addressRow(main: Activity, row: String?): View {
        main.findViewById<View>(R.id.addressPicker)!!.performClick()
        idle()
        return row(main.fragment<DeliveryAddressFragment>().requireView(), row)
    }

    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { recycler(group.getChildAt(it)) } }

    /** The row of a screen's list that shows [row] (or the first row). */
    private fun row(screen: View, row: String?): View {
        val list = recycler(screen)!!
        return (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            idle(1)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { row == null || row in texts(it) }
        } ?: error("${list.adapter!!.itemCount} ${texts(screen)} ${list.width}x${list.height}")
    }

    private fun click(view: View, id: Int) {
        (view.findViewById<View>(id) ?: error(texts(view).toString() + shown(((view.context as? Activity) ?: return) .let { (it as ContainerActivity).supportFragmentManager }).map { it.javaClass.simpleName })).performClick()
        idle()
    }

    /** The map stops at a point (the first stop after opening only fills the city, as the picker says). */
    private fun mapStopsAt(picker: PickerFragment, latitude: Double, longitude: Double) = repeat(2) {
        picker.onPointClick(GeoPoint2(latitude, longitude))
        idle()
    }

    @Test
    fun choosingAnotherSavedAddressShowsItOnTheMainScreen() {
        val main = start()
        addressRow(main, "улица Речная, 12").performClick()
        idle()
        assertTrue(texts(main.window.decorView).toString(), "улица Речная, 12" in texts(main.window.decorView))
        val chosen = AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!
        assertEquals("улица Речная, 12", chosen.address)
        // Kept for the next start.
        assertEquals(chosen.id, AppDependencies.USER_ADDRESS_DAO.get().pending.blockingGet()?.id)
    }

    @Test
    fun aNewAddressTheBasketsPlaceDoesNotServeOffersToClearTheBasket() {
        val main = start()
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-sushi", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-sushi", false).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        val basket = AppDependencies.BASKET_REPOSITORY.get()
        basket.setBasketDishes(mapOf(dish to 1), place)
        // The new-address row, then a point on the map outside the sushi place's zone (the outer zone only), confirmed.
        addressRow(main, null).performClick()
        idle()
        val picker = main.fragment<PickerFragment>()
        mapStopsAt(picker, 55.7, 37.5)
        click(picker.requireView(), R.id.pickerThirdButton)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(texts(sheet.window!!.decorView).toString(), texts(sheet.window!!.decorView).any { "Суши Дом" in it })
        sheet.findViewById<View>(R.id.primaryButton)!!.performClick()
        idle()
        assertTrue(basket.isEmpty)
        assertEquals("проспект Мира, 40", AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!.address)
        assertTrue(texts(main.window.decorView).toString(), "проспект Мира, 40" in texts(main.window.decorView))
    }

    @Test
    fun c1PickAndConfirmAnAddressWithItsDetails() {
        val main = start(saved = false)
        // No saved address: the start goes to onboarding, whose button opens the picker.
        click(main.window.decorView, R.id.button)
        val picker = main.fragment<PickerFragment>()
        mapStopsAt(picker, 55.7521, 37.6152)
        assertTrue(texts(picker.requireView()).toString(), "улица Садовая, 5" in texts(picker.requireView()))
        click(picker.requireView(), R.id.pickerSecondText)
        val details = main.fragment<DetailsFragment>().requireView()
        listOf(R.id.detailsFourthInput to "12", R.id.detailsFifthInput to "3", R.id.detailsThirdInput to "2",
            R.id.detailsFirstInput to "12К", R.id.detailsSecondInput to "Позвонить").forEach { (id, text) ->
            details.findViewById<ValidationEditTextView>(id)!!.validationField.setText(text)
        }
        click(details, R.id.submitButton)
        click(picker.requireView(), R.id.pickerThirdButton)
        val saved = AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!
        assertEquals(listOf("12", "3", "2", "12К", "Позвонить"),
            listOf(saved.flat, saved.floor, saved.entrance, saved.accessCodeEntrance, saved.deliveryComment))
    }

    @Test
    fun c4OutsideEveryZoneRequestsDeliveryThere() {
        // Signed in (an anonymous user goes to sign in first, as the picker says).
        val main = start(saved = false, signedIn = true)
        // No saved address: the main screen's address button opens the picker itself.
        click(main.window.decorView, R.id.addressPicker)
        val picker = main.fragment<PickerFragment>()
        mapStopsAt(picker, 56.3, 38.1)
        assertTrue(texts(picker.requireView()).toString(), main.getString(R.string.location_picker_no_delivery) in texts(picker.requireView()))
        click(picker.requireView(), R.id.pickerSecondButton)
        assertTrue(texts(picker.requireView()).toString(),
            main.getString(R.string.location_picker_coupon_success_title) in texts(picker.requireView()))
        // Its button shows again and closes the picker.
        testing.AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
        assertTrue(shown((main as ContainerActivity).supportFragmentManager).none { it is PickerFragment && it.isAdded })
    }

    @Test
    fun c5DeleteASavedAddress() {
        val main = start()
        click(addressRow(main, "улица Речная, 12"), R.id.edit_clicks)
        click(main.fragment<PickerFragment>().requireView(), R.id.pickerThirdText)
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        idle()
        val left = AppDependencies.API_REPOSITORY.get().getDeliveryAdressesHistory(null, placeId = null).blockingGet().map { it.address }
        assertEquals(listOf("улица Садовая, 5"), left)
    }

    @Test
    fun c2SearchAnAddressByText() {
        val main = start(saved = false)
        click(main.window.decorView, R.id.button)
        val picker = main.fragment<PickerFragment>()
        click(picker.requireView(), R.id.searchInput)
        val search = main.fragment<SearchFragment>().requireView()
        val input = search.findViewById<TextView>(R.id.searchInput)!!
        // Nothing found: an empty list.
        input.text = "Нигдешняя"
        idle(30)
        assertEquals(0, recycler(search)!!.adapter!!.itemCount)
        input.text = "Садовая 5"
        idle(30)
        row(search, "улица Садовая, 5").performClick()
        idle()
        // The map goes to the address found; its stop there checks and fills it.
        mapStopsAt(picker, 55.7521, 37.6152)
        assertTrue(texts(picker.requireView()).toString(), "улица Садовая, 5" in texts(picker.requireView()))
    }

    @Test
    fun c3ChooseACity() {
        val main = start(saved = false)
        click(main.window.decorView, R.id.button)
        val picker = main.fragment<PickerFragment>()
        click(picker.requireView(), R.id.pickerFirstButton)
        row(main.fragment<CitiesFragment>().requireView(), "Заречье").performClick()
        idle()
        assertTrue(texts(picker.requireView()).toString(), "Заречье" in texts(picker.requireView()))
    }

    @Test
    fun c7TheBasketAsksToConfirmAnAddressFarFromTheDevice() {
        // Location allowed, and the device about 5 km north of Садовая 5.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7971; longitude = 37.6152; time = System.currentTimeMillis() })
        val main = start()
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(dish to 1), place)
        AppInjections.ROUTER.get().goTo(Screens.navigator.basketScreen())
        idle(20)
        val dialog = main.fragment<AddressFarawayDialog>()
        assertEquals(listOf("улица Садовая, 5"), texts(dialog.requireView()).take(1))
        assertEquals(5000.0, dialog.requireArguments().getInt("extra_distance").toDouble(), 50.0)
        assertTrue(texts(dialog.requireView()).toString(), Regex("You are 50\\d\\d m away").containsMatchIn(texts(dialog.requireView())[1]))
        // Confirming means changing the address: the basket opens its delivery options.
        click(dialog.requireView(), R.id.confirmButton)
        main.fragment<DeliveryOptionsFragment>()
    }
}
