/*
 * Exercises the address flows of the started app: choosing, adding, editing, deleting and
 * searching delivery addresses, choosing a city, and the basket's far-address question.
 * ShadowFusedLocation makes the fused client's last fix the one a test sets on the
 * LocationManager, so a test controls the device position by that call alone. Most tests reach the
 * picker either through the main screen's address button and the address list or, with no saved
 * address, through onboarding. mapStopsAt stands in for the map's own camera stops and must be
 * used before the picker shows an address. Results are checked in the shown texts, the address
 * repository and DAO, and the server log.
 */
package com.talvovan.locationpicker

import testing.AppServer
import testing.AppUser
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import app.di5.AppDependencies
import app.map2.GeoPoint2
import app.navigation2.Screens
import app.start.ShadowPlayServices
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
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
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** Play services' location can't run here: its last fix is the one a test gives the LocationManager. */
@Implements(FusedLocationProviderClient::class)
class ShadowFusedLocation {
    /**
     * Returns a completed Task at once, so callers get the fix without waiting; the fix is null
     * when no test has set a GPS last-known location.
     */
    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(RuntimeEnvironment.getApplication()
        .getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER))
}

/**
 * In the started app (TalvovanApp's graph) against stubs/server, from the main screen's address
 * button (AddressScreenLauncher → the picker, or my addresses); the map's stop at a point comes as the map's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class, ShadowFusedLocation::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressJobsTest {

    /**
     * The server outlives single tests; state a test changes on it stays for the later tests of
     * the class.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    /**
     * Stopping the app after each test makes the next AppUser.start begin fresh.
     */
    @After
    fun stop() = AppServer.stopApp()

    /** The main screen's address button opens my addresses; the row showing [row] (or the first, the new-address row). */
    private fun addressRow(main: Activity, row: String?): View {
        // Tapping on the decor view finds the button anywhere in the activity's window.
        AppUser.tap(main.window.decorView, R.id.addressPicker)
        return AppUser.row(AppUser.fragment<DeliveryAddressFragment>(main).requireView(), row)
    }

    /** The map stops at a point (the first stop after opening only fills the city, as the picker says). */
    private fun mapStopsAt(picker: PickerFragment, latitude: Double, longitude: Double) = repeat(2) {
        picker.onPointClick(GeoPoint2(latitude, longitude))
        AppUser.idle()
    }

    @Test
    fun choosingAnotherSavedAddressShowsItOnTheMainScreen() {
        val main = AppUser.start()
        // The saved address row must be found before the snapshot and the retry check, as those
        // check the loaded list.
        val row = addressRow(main, "улица Речная, 12")
        AppUser.snap(main, "addresses-mine")
        // The list shows, not the error's retry.
        assertTrue(main.getString(R.string.label_try_again) !in AppUser.screenTexts(main))
        AppUser.tap(row)
        assertTrue(AppUser.screenTexts(main).toString(), "улица Речная, 12" in AppUser.screenTexts(main))
        // The selection is read from the repository as well as the screen, so a change shown but
        // not stored still fails.
        val chosen = AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!
        assertEquals("улица Речная, 12", chosen.address)
        // Kept for the next start.
        assertEquals(chosen.id, AppDependencies.USER_ADDRESS_DAO.get().pending.blockingGet()?.id)
    }

    @Test
    fun aNewAddressTheBasketsPlaceDoesNotServeOffersToClearTheBasket() {
        val main = AppUser.start()
        val api = AppDependencies.API_REPOSITORY.get()
        // The place and its first dish are loaded by the same API calls the menu uses, at the
        // coordinates of улица Садовая, 5.
        val place = api.getPlaceInfo("p-sushi", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-sushi", false).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        val basket = AppDependencies.BASKET_REPOSITORY.get()
        // A basket from the sushi place is needed for the later address to trigger the
        // clear-basket offer.
        basket.setBasketDishes(mapOf(dish to 1), place)
        // The new-address row, then a point on the map outside the sushi place's zone (the outer zone only), confirmed.
        AppUser.tap(addressRow(main, main.getString(R.string.delivery_address_new)))
        val picker = AppUser.fragment<PickerFragment>(main)
        // 55.7, 37.5 lies outside the sushi place's zone but inside some zone, so the picker
        // offers to confirm and not to request delivery.
        mapStopsAt(picker, 55.7, 37.5)
        AppUser.tap(picker.requireView(), R.id.pickerThirdButton)
        // The dialog opened by the confirm tap is fetched before its texts are checked and its
        // button tapped.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(AppUser.screenTexts(main).toString(), AppUser.screenTexts(main).any { "Суши Дом" in it })
        // The primary button accepts clearing the basket; the address is then saved as проспект
        // Мира, 40.
        AppUser.tap(sheet.window!!.decorView, R.id.primaryButton)
        assertTrue(basket.isEmpty)
        assertEquals("проспект Мира, 40", AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!.address)
        assertTrue(AppUser.screenTexts(main).toString(), "проспект Мира, 40" in AppUser.screenTexts(main))
    }

    @Test
    fun pickAndConfirmAnAddressWithItsDetails() {
        // saved = false starts without a saved address, which sends the start to onboarding.
        val main = AppUser.start(saved = false)
        // No saved address: the start goes to onboarding, whose button opens the picker.
        AppUser.tap(main.window.decorView, R.id.button)
        val picker = AppUser.fragment<PickerFragment>(main)
        mapStopsAt(picker, 55.7521, 37.6152)
        AppUser.snap(main, "addresses-picker-point")
        assertTrue(AppUser.screenTexts(main).toString(), "улица Садовая, 5" in AppUser.screenTexts(main))
        // Inside a zone: no request for delivery, the details row shows its hint until filled.
        assertTrue(!picker.requireView().findViewById<View>(R.id.pickerSecondButton)!!.isShown)
        AppUser.tap(picker.requireView(), R.id.pickerSecondText)
        val details = AppUser.fragment<DetailsFragment>(main).requireView()
        AppUser.snap(main, "addresses-details")
        // The pairs fill flat, floor, entrance, entrance code and comment; the expected list at
        // the end keeps the same order.
        listOf(R.id.detailsFourthInput to "12", R.id.detailsFifthInput to "3", R.id.detailsThirdInput to "2",
            R.id.detailsFirstInput to "12К", R.id.detailsSecondInput to "Позвонить").forEach { (id, text) ->
            details.findViewById<ValidationEditTextView>(id)!!.validationField.setText(text)
        }
        AppUser.idle()
        // A filled field is not shown as an error.
        assertNotEquals(Color.RED, details.findViewById<ValidationEditTextView>(R.id.detailsFourthInput)!!.validationField.currentTextColor)
        AppUser.tap(details, R.id.submitButton)
        // The details submit returns to the picker, whose confirm button saves the address with
        // those details.
        AppUser.tap(picker.requireView(), R.id.pickerThirdButton)
        val saved = AppDependencies.USER_ADDRESS_REPOSITORY.get().getSelectedDelivery()!!
        assertEquals(listOf("12", "3", "2", "12К", "Позвонить"),
            listOf(saved.flat, saved.floor, saved.entrance, saved.accessCodeEntrance, saved.deliveryComment))
    }

    @Test
    fun aPointInsideAZoneAfterOneOutsideShowsItsDeliveryAgain() {
        val main = AppUser.start(saved = false)
        AppUser.tap(main.window.decorView, R.id.button)
        val picker = AppUser.fragment<PickerFragment>(main)
        // 56.3, 38.1 is outside every zone; the stop at Садовая 5 after it must clear the
        // no-delivery state.
        mapStopsAt(picker, 56.3, 38.1)
        mapStopsAt(picker, 55.7521, 37.6152)
        assertTrue(AppUser.screenTexts(main).toString(), main.getString(R.string.location_picker_no_delivery) !in AppUser.screenTexts(main))
        // The confirm group's visibility shows the delivery offer returned after the outside
        // point.
        assertEquals(View.VISIBLE, picker.requireView().findViewById<View>(R.id.pickerThirdGroup)!!.visibility)
    }

    @Test
    fun outsideEveryZoneRequestsDeliveryThere() {
        // Signed in (an anonymous user goes to sign in first, as the picker says).
        val main = AppUser.start(saved = false, signedIn = true)
        // No saved address: the main screen's address button opens the picker itself.
        AppUser.tap(main.window.decorView, R.id.addressPicker)
        val picker = AppUser.fragment<PickerFragment>(main)
        // The outside point shows the no-delivery text and the request button.
        mapStopsAt(picker, 56.3, 38.1)
        assertTrue(AppUser.screenTexts(main).toString(), main.getString(R.string.location_picker_no_delivery) in AppUser.screenTexts(main))
        AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
        AppUser.snap(main, "addresses-outside-sent")
        assertTrue(AppUser.screenTexts(main).toString(),
            main.getString(R.string.location_picker_coupon_success_title) in AppUser.screenTexts(main))
        // Its button shows again and closes the picker.
        AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
        assertTrue(AppUser.shown(main).none { it is PickerFragment && it.isAdded })
    }

    @Test
    fun deleteASavedAddress() {
        val main = AppUser.start()
        // The row's edit control opens the picker for that saved address.
        AppUser.tap(addressRow(main, "улица Речная, 12"), R.id.edit_clicks)
        val picker = AppUser.fragment<PickerFragment>(main)
        AppUser.tap(picker.requireView(), R.id.pickerThirdText)
        // button1 is the dialog's positive button, which confirms the delete.
        AppUser.tap(ShadowDialog.getLatestDialog().window!!.decorView, android.R.id.button1)
        // The remaining addresses are read from the server, so the delete must have reached it;
        // one saved address is left.
        val left = AppDependencies.API_REPOSITORY.get().getDeliveryAdressesHistory(null, placeId = null).blockingGet().map { it.address }
        assertEquals(listOf("улица Садовая, 5"), left)
    }

    @Test
    fun searchAnAddressByText() {
        val main = AppUser.start(saved = false)
        AppUser.tap(main.window.decorView, R.id.button)
        val picker = AppUser.fragment<PickerFragment>(main)
        AppUser.tap(picker.requireView(), R.id.searchInput)
        val search = AppUser.fragment<SearchFragment>(main).requireView()
        val input = search.findViewById<TextView>(R.id.searchInput)!!
        // Nothing found: an empty list.
        input.text = "Нигдешняя"
        // idle(30) gives the typed search time to run before the adapter is read; "Нигдешняя" must
        // give no rows.
        AppUser.idle(30)
        assertEquals(0, AppUser.recycler(search)!!.adapter!!.itemCount)
        input.text = "Садовая 5"
        AppUser.idle(30)
        // Choosing the result only moves the map, so mapStopsAt supplies the stops that fill the
        // address.
        AppUser.tap(AppUser.row(search, "улица Садовая, 5"))
        // The map goes to the address found; its stop there checks and fills it.
        mapStopsAt(picker, 55.7521, 37.6152)
        assertTrue(AppUser.screenTexts(main).toString(), "улица Садовая, 5" in AppUser.screenTexts(main))
    }

    @Test
    fun chooseACity() {
        val main = AppUser.start(saved = false)
        AppUser.tap(main.window.decorView, R.id.button)
        val picker = AppUser.fragment<PickerFragment>(main)
        AppUser.tap(picker.requireView(), R.id.pickerFirstButton)
        AppUser.tap(AppUser.row(AppUser.fragment<CitiesFragment>(main).requireView(), "Заречье"))
        assertTrue(AppUser.screenTexts(main).toString(), "Заречье" in AppUser.screenTexts(main))
    }

    @Test
    fun theBasketAsksToConfirmAnAddressFarFromTheDevice() {
        // Location allowed, and the device about 5 km north of Садовая 5.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Worked number: 55.7971 − 55.7521 = 0.045° of latitude, about 111.2 km per degree, gives
        // about 5004 m north of Садовая 5.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7971; longitude = 37.6152; time = System.currentTimeMillis() })
        val main = AppUser.start()
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(dish to 1), place)
        // The basket is opened through the router, not by a tap, and idle(20) lets the distance
        // check show its dialog.
        AppInjections.ROUTER.get().goTo(Screens.navigator.basketScreen())
        AppUser.idle(20)
        val dialog = AppUser.fragment<AddressFarawayDialog>(main)
        assertEquals(listOf("улица Садовая, 5"), AppUser.texts(dialog.requireView()).take(1))
        // The distance argument must be 5000 m within 50 m, so the trace above fits.
        assertEquals(5000.0, dialog.requireArguments().getInt("extra_distance").toDouble(), 50.0)
        // The pattern "50\d\d" accepts 5000 to 5099 m in the second shown text.
        assertTrue(AppUser.texts(dialog.requireView()).toString(), Regex("You are 50\\d\\d m away").containsMatchIn(AppUser.texts(dialog.requireView())[1]))
        // Confirming means changing the address: the basket opens its delivery options.
        AppUser.tap(dialog.requireView(), R.id.confirmButton)
        // Confirming leads to the delivery options, which fails here unless that fragment is
        // shown.
        AppUser.fragment<DeliveryOptionsFragment>(main)
    }
}
