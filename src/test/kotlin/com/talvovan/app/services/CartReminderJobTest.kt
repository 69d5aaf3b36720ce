/*
 * Checks the basket reminder from sign-in to notification without the usual start helper. The test
 * signs in through the repositories, stores an address and a saved basket, then builds the splash
 * and container activities by hand. Stopping both activities must leave an alarm. Firing that
 * alarm must post the notification, and the notification's intent must open a container that shows
 * the basket's place. The content provider setup comes first, because without it the process
 * lifecycle never starts.
 */
package com.talvovan.app.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.basket.model2.BasketItem
import app.basket.model2.BasketLocal
import app.di5.AppDependencies
import app.start.ShadowPlayServices
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.app.screens.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.pridanor.core.data.model.requests.NewDelivery
import testing.AppServer
import testing.AppUser

/** Leaving the app with a basket sets the reminder alarm; the alarm posts the notification that opens the place. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartReminderJobTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    @Test
    fun leavingTheAppWithABasketSchedulesTheReminderThatOpensThePlace() {
        val app = RuntimeEnvironment.getApplication()
        // What Android's start-up provider does before any activity: the process lifecycle (Robolectric runs none).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // A signed-in user who left two pizzas in the basket last time.
        val auth = AppDependencies.AUTHORIZATION_REPOSITORY.get()
        // Device login and code verification run in this order. Each is subscribed with test(),
        // given idle time, and must complete, so the session exists before the basket is stored.
        auth.loginWithDevice("device-1").test().also { AppUser.idle(20) }.assertComplete()
        auth.verifyAlfaidCode("alfa-test-code", "device-1").test().also { AppUser.idle(20) }.assertComplete()
        AppDependencies.USER_ADDRESS_REPOSITORY.get().addNewDelivery(NewDelivery(55.7521, 37.6152, "улица Садовая, 5"))
        // The stored basket holds one item with quantity 2 and one add-on, and its last field is
        // the hash of that same add-on set.
        AppDependencies.LOCAL_REPOSITORY.get().account = BasketLocal("b-1", listOf(BasketItem("d-margherita", 2, "", listOf("ad-25"), setOf("ad-25").hashCode())))
        AppUser.idle()

        // The splash starts from the launcher intent. The container is built from the intent the
        // splash started, as a normal launch would do.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        AppUser.show(splash.get())
        val container = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        AppUser.show(container.get())
        // Waits until the server has received the basket POST, so the stop below comes after the
        // basket reached the server.
        AppUser.eventually({ AppServer.received("orders/basket").toString() }) { AppServer.received("POST /v1.6/orders/basket ").lastOrNull() }
        // The user leaves the app: its activities stop.
        splash.pause().stop()
        container.pause().stop()

        // The alarm is polled because it may be scheduled some time after the stop. Its type must
        // be elapsed-realtime wakeup.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = AppUser.eventually({ "no alarm" }) { alarms.nextScheduledAlarm }
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        // Sending the alarm's PendingIntent fires it at once instead of waiting for its time.
        alarm.operation!!.send()
        AppUser.idle()

        // The notification is fetched by the id the reminder posts it with, and its title must be
        // the basket text.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1123)
        assertEquals("Корзина ждёт", shadowOf(notification).contentTitle)
        notification.contentIntent.send()
        // A container built from the intent the notification started must in time show the place's
        // dish.
        val opened = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppUser.show(opened)
        AppUser.eventually({ AppUser.screenTexts(opened).toString() }) { "Пицца Маре".takeIf { it in AppUser.screenTexts(opened) } }
    }
}
