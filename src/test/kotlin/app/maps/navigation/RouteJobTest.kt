/*
 * Runs the app as a signed-in user against the stub server with no maps app registered. It places
 * a takeaway order through the app's own API repository, opens that order from the app's screens
 * and taps the route row's action. It then checks the texts of the dialog that comes up and that
 * no view intent was started. The class-level hooks start the server once for the class and stop
 * the app after each test, so each test starts the app afresh.
 */
package app.maps.navigation

import android.content.Intent
import app.basket.repeat.OrderRepeatJobTest
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.client.R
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
import org.robolectric.util.ReflectionHelpers
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import stubserver.StubServer
import testing.AppServer
import testing.AppUser

/**
 * Without a maps app, from the app's start by taps: the route row of a takeaway order tells the user so and
 * starts nothing (with one installed, the chosen app gets the route: OrderAfterSaleTapJobsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RouteJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    /**
     * Only the app is stopped after each test; the server keeps running until the class is done.
     */
    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun withoutAMapsAppTheRouteRowSaysSoAndStartsNothing() {
        // The app must be started, signed in, before the order below is made through its
        // repository and then found on its screens.
        val main = AppUser.start(signedIn = true)
        // An hour a status: the takeaway order stays in progress.
        ReflectionHelpers.getField<StubServer.Settings>(AppServer.server, "settings").statusStepSeconds = 3600
        // One takeaway order from p-pizza, paid in cash, for 5 of d-cola; test() subscribes, and
        // idle lets the request finish before assertComplete checks it.
        AppDependencies.API_REPOSITORY.get().createOrder(NewOrder("p-pizza", null, PaymentType.CASH, null, null, OrderType.TAKEAWAY,
            "asap", null, TransferAddressShort(null, "+79991112233", null, 55.7521, 37.6152), listOf(OrderItemRequest("d-cola", 5, emptyList())),
            null, null, null)).test().also { AppUser.idle() }.assertComplete()
        // The order is found by its place's name with the helper shared with OrderRepeatJobTest.
        val screen = OrderRepeatJobTest.openOrder(main, "Пицца Маре")
        // The tap goes to the call view inside the route row, not to the row itself.
        AppUser.tap(AppUser.row(screen, main.getString(R.string.order__route)), R.id.call)
        // The dialog's title, message and button are the last three texts on screen, in that
        // order.
        assertEquals(listOf(main.getString(R.string.error), main.getString(R.string.maps_not_found), main.getString(android.R.string.ok)),
            AppUser.screenTexts(main).takeLast(3))
        // generateSequence pulls started intents until nextStartedActivity returns null, so every
        // intent started so far is checked for the view action.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }
}
