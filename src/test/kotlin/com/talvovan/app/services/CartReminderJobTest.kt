package com.talvovan.app.services

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import app.auth.AuthStorage
import app.auth.TalvovanRepository
import app.basket.mapping.DeepLinkMapper
import app.basket2.Basket
import app.basket3.BasketRepository
import app.deeplink.DeepLinkResolver
import app.di5.AppDependencies
import app.places2.PlaceEventSink
import app.resources.AppResourcesImpl
import app.scheduler.SchedulerProvider
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.BaseResponse
import ru.pridanor.core.data.model.responses.user.UserContextResponse

/** J5: leaving the app with a basket sets the reminder alarm; the alarm posts the notification that opens the place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartReminderJobTest {

    private val context = RuntimeEnvironment.getApplication()
    private var loading = false

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val place = BasketMainPlace(
        "p-pizza", "10-22", "Place street", "Pizza", null, BigDecimal.ZERO, false, BigDecimal.ZERO, false, true,
        emptyList(), null, "30 min", "15 min", null, false, null
    )
    private val basket = fake<BasketRepository> { name, args ->
        when (name) {
            "isLoading" -> loading
            "setLoading" -> { loading = args[0] as Boolean; Unit }
            "getDistinctDishCount" -> 2
            "getState" -> Basket(place = place)
            else -> error(name)
        }
    }

    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        startKoin { modules(module { single(AppDependencies.BASKET_REPOSITORY) { basket } }) }
    }

    @After
    fun stop() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    @Test
    fun reminderAlarmPostsTheNotificationThatOpensTheBasketsPlace() {
        // The server's user context, with the reminder on (the server turns it on for a user with a basket).
        val json = JSONObject(File("stubs/server/data.json").readText()).getJSONObject("context")
        json.getJSONObject("abandoned_cart_info").put("abandoned_cart_notification_enabled", true)
        val userContext = Moshi.Builder().build().adapter(UserContextResponse::class.java).fromJson(json.toString())!!
        val api = fake<TalvovanApi> { name, _ -> check(name == "getUserContext"); Single.just(BaseResponse(userContext)) }
        val schedulers = fake<SchedulerProvider> { _, _ -> Schedulers.trampoline() }
        val repository = TalvovanRepository(api, AuthStorage(context), AppResourcesImpl(context), schedulers, fake<PlaceEventSink> { _, _ -> Unit })
        val resolver = DeepLinkResolver(DeepLinkMapper())

        CartNotificationScheduler(repository, context, basket, resolver).onBackground()

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        CartNotificationPublisher().onReceive(context, shadowOf(alarm.operation).savedIntent)

        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1123)
        assertEquals("Корзина ждёт", shadowOf(notification).contentTitle)
        assertEquals(true, loading)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.talvovan.app.screens.container.ContainerActivity", opened.component!!.className)
        val link = opened.getParcelableExtra<Uri>("extra_deep_link")!!
        assertEquals("p-pizza", (DeepLinkMapper().parseUri(link) as ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse.Place).placeId)
        assertEquals(2, resolver.resolveScreens(link).size)
    }
}
