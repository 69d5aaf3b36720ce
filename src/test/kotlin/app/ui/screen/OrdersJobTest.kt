package app.ui.screen

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend

/** H1, H2: the orders list and an order's status are polled from the server every ten seconds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersJobTest {

    private val backend = StubBackend().loginAnonymous()
    private val clock = TestScheduler()
    private val order = backend.courierOrder()

    init {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun stop() {
        backend.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun placedOrderIsListedAmongTheActiveOnesAndWatched() { // H1, H2
        val poller = OrderPoller(backend.repository)
        val all = poller.allOrders.test()
        val active = poller.activeOrders.test()
        val watched = poller.watchOrder(order).test()
        clock.advanceTimeBy(9, SECONDS)
        all.assertNoValues()

        clock.advanceTimeBy(1, SECONDS)
        assertEquals(listOf(order), all.values().single().map { it.id })
        assertEquals(listOf(order), active.values().single().map { it.id })
        assertEquals(order, watched.values().single().id)
    }

    @Test
    fun aFailedPollIsSkippedAndPollingGoesOn() { // H1
        val all = OrderPoller(backend.repository).allOrders.test()
        val token = backend.auth.token
        backend.auth.saveTokens("expired", "")
        clock.advanceTimeBy(10, SECONDS)
        backend.auth.saveTokens(token, "")
        clock.advanceTimeBy(10, SECONDS)
        all.assertNoErrors()
        assertEquals(listOf(listOf(order)), all.values().map { list -> list.map { it.id } })
    }
}
