package com.talvovan.locationpicker

import testing.AppServer
import android.location.Location
import app.core.DistanceWarning
import app.di5.AppDependencies
import app.featureflags2.FeatureSource
import app.geocoding.GoogleAddressRepository
import app.geocoding.YandexAddressRepository
import app.start.ShadowPlayServices
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The geocoders' answer mapping (C1, C2) through the started app's API against stubs/server, as MapProviderFactory
 * builds them, and C7's distance warning. The jobs themselves: AddressJobsTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class])
class LocationPickerJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun geocodersMapTheServerAnswer() {
        val api = AppDependencies.API_REPOSITORY.get()
        val yandex = YandexAddressRepository(api, "key")
        val found = yandex.searchAddresses("Садовая 5", 55.75, 37.62).blockingGet()
        assertTrue(found.isNotEmpty())
        val details = yandex.getAddressDetails(found.first()).blockingGet()
        assertTrue(details.containsHomeNumber)

        val google = GoogleAddressRepository(api, "key").reverseGeocode(55.7521, 37.6152).blockingGet()
        assertEquals("улица Садовая, 5", google.first().address)
        // No address within reach: the Maybe completes empty.
        assertTrue(yandex.reverseGeocode(10.0, 10.0).isEmpty.blockingGet())
    }

    @Test
    fun distanceWarningFiresFarAwayAndOnceAWhile() {
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureSource::class.java)) { _, method, _ ->
            if (method.name == "getTriggerDistance") 1000 else 60_000L
        } as FeatureSource
        val warning = DistanceWarning(config, RuntimeEnvironment.getApplication())
        fun at(lat: Double, lon: Double) = Location("test").apply { latitude = lat; longitude = lon }
        assertTrue(warning.isTooFarFrom(at(55.75, 37.62), at(55.80, 37.62)))
        assertFalse(warning.isTooFarFrom(at(55.75, 37.62), at(55.751, 37.62)))
        assertTrue(warning.isWarningDue())
        warning.saveWarningTime()
        assertFalse(warning.isWarningDue())
    }
}
