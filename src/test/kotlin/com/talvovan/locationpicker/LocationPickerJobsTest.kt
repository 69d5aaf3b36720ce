package com.talvovan.locationpicker

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.Location
import android.location.LocationManager
import android.view.View
import app.di5.AppDependencies
import app.map2.GeoPoint2
import app.start.ShadowPlayServices
import com.talvovan.app.screens.basket.BasketRedesignFragment
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsFragment
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment
import com.talvovan.app.view.addressFarawayDialog.AddressFarawayDialog
import com.talvovan.client.R
import com.talvovan.locationpicker.screen.picker.PickerFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import testing.AppServer
import testing.AppUser
import stubserver.StubServer

/**
 * The far-address question's keep branch and its rule, from the app's start by taps (the change branch: AddressJobsTest): the basket asks
 * about an address far from the device; keeping it leaves the basket as it was, and the question is not asked again
 * at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class, ShadowFusedLocation::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationPickerJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    private fun farAway(main: android.app.Activity) = AppUser.shown(main).filter { it is AddressFarawayDialog && it.isAdded }

    @Test
    fun keepingAFarAddressLeavesTheBasketAndIsNotAskedAgainAtOnce() {
        // Location allowed, and the device about 5 km north of Садовая 5.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.7971; longitude = 37.6152; time = System.currentTimeMillis() })
        val main = AppUser.start()
        val api = AppDependencies.API_REPOSITORY.get()
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(dish to 1), place)
        AppUser.idle()

        AppUser.tap(main.window.decorView, R.id.firstTab)
        val dialog = AppUser.fragment<AddressFarawayDialog>(main).requireView()
        assertEquals("улица Садовая, 5", AppUser.texts(dialog).first())
        AppUser.tap(dialog, R.id.cancelButton)
        assertTrue(farAway(main).isEmpty())
        assertTrue(AppUser.fragment<BasketRedesignFragment>(main).isVisible)
        assertTrue(AppUser.shown(main).none { it is DeliveryOptionsFragment })

        main.onBackPressed()
        AppUser.idle()
        AppUser.tap(main.window.decorView, R.id.firstTab)
        AppUser.fragment<BasketRedesignFragment>(main)
        assertTrue(farAway(main).isEmpty())
    }

    /** A delivery request the server refused ends its spinner and can be sent again by the same button. */
    @Test
    fun aRefusedDeliveryRequestCanBeSentAgain() {
        val main = AppUser.start(signedIn = true)
        AppUser.tap(main.window.decorView, R.id.addressPicker)
        AppUser.tap(AppUser.row(AppUser.fragment<DeliveryAddressFragment>(main).requireView(), null))
        AppUser.idle()
        val picker = AppUser.fragment<PickerFragment>(main)
        // The map stops outside every zone (its first stop only fills the city).
        repeat(2) { picker.onPointClick(GeoPoint2(56.3, 38.1)); AppUser.idle() }
        val requests = { AppServer.received("POST /v1.6/user/addresses/request") }
        // The server refuses the first request.
        val settings = ReflectionHelpers.getField<StubServer.Settings>(AppServer.server, "settings")
        val token = settings.appToken
        settings.appToken = "refused"
        try {
            AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
            AppUser.eventually({ requests().toString() }) { requests().lastOrNull { "-> 403" in it } }
            AppUser.idle()
            // The refusal ends the spinner over the button.
            assertTrue(!picker.requireView().findViewById<View>(R.id.pickerSecondProgressBar)!!.isShown)
        } finally {
            settings.appToken = token
        }
        AppUser.tap(picker.requireView(), R.id.pickerSecondButton)
        AppUser.eventually({ requests().toString() }) { requests().lastOrNull { "-> 200" in it } }
    }
}
