/*
 * Checks how TransferOrderInteractor prices a courier transfer against a stub backend. Addresses
 * are first created on the backend, then passed to getTransferState one or two at a time, and the
 * interactor keeps what it was given before, so later calls only need to fill in the rest. The
 * delivery visibility moves from hidden to disabled to enabled as the addresses and then the
 * phones arrive. A destination outside the zones is reported, and the destination that was kept
 * before stays in place.
 */
package app.transfer

import android.app.Application
import app.basket3.BasketRepository
import app.payment.PhoneFormatter
import app.transfer.order.TransferOrderInteractor
import io.reactivex.Single
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.PromoRepository
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import testing.StubBackend
import testing.fake
import testing.trampoline

/** Against the server replacement: a transfer is verified (fee by distance plus task prices). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferVerifyRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test logs in to its own anonymous backend,
     * which stop() shuts down.
     */
    private val backend = StubBackend().loginAnonymous()

    private fun address(lat: Double, lon: Double): Delivery =
        backend.api.addUserAddress(NewDelivery(lat, lon, "A")).blockingGet().delivery

    /**
     * The basket fake fails on any call, so a transfer must never touch the basket; the promo fake
     * echoes its first argument back, with null turned into an empty string.
     */
    private fun interactor() = TransferOrderInteractor(
        backend.repository, fake<BasketRepository> { n, _ -> error(n) }, backend.addresses(),
        fake<PromoRepository> { _, args -> Single.just((args[0] as String?).orEmpty()) }, trampoline, PhoneFormatter()
    ).apply { setOrderDetails(null, emptyList(), null, null) }

    @After
    fun stop() = backend.stop()

    @Test
    fun transferIsVerifiedOnlyWithBothAddressesAndNeedsPhonesAndASlot() {
        val interactor = interactor()
        val to = address(55.77, 37.61)
        // With only the origin known, the price stays zero and the delivery block is hidden.
        assertEquals(BigDecimal.ZERO, interactor.getTransferState(deliveryFrom = address(55.75, 37.61)).blockingGet().finalPrice)
        assertEquals(VisibilityState.HIDDEN, interactor.getDeliveryVisibility())

        // deliveryFrom is left out here, so the origin kept from the previous call is used.
        val state = interactor.getTransferState(deliveryTo = to, tasks = listOf("wait")).blockingGet()
        // 2.22 km: base 199 + 30 a km beyond 2 km, rounded up; the task "wait" adds 50.
        assertEquals(BigDecimal(206), state.deliveryPrice)
        // The final price is the fee plus the task prices: 206 + 50.
        assertEquals(BigDecimal(256), state.finalPrice)
        // The first slot of the first offered day becomes the default time.
        assertEquals(state.timeSlots!!.first().slots.first(), state.cookTime)
        assertNull(state.changeAddressErrorMessage)
        // Both addresses but no phones yet: the button shows but stays disabled.
        assertEquals(VisibilityState.DISABLED, interactor.getDeliveryVisibility())

        interactor.setFromPhone("+7 (999) 111-22-33")
        interactor.setToPhone("+7 (999) 444-55-66")
        assertEquals(VisibilityState.ENABLED, interactor.getDeliveryVisibility())
    }

    @Test
    fun addressOutsideTheZonesIsReportedAndNotKept() {
        val interactor = interactor()
        val to = address(55.77, 37.61)
        interactor.getTransferState(deliveryFrom = address(55.75, 37.61), deliveryTo = to).blockingGet()

        // A point far from the others is sent as the destination.
        val far = interactor.getTransferState(deliveryTo = address(59.9, 30.3)).blockingGet()
        assertEquals("Адрес вне зоны доставки", far.changeAddressErrorMessage)
        // The rejected point is not kept: the destination is still the earlier one.
        assertEquals(to.id, far.addressTo?.id)
    }
}
