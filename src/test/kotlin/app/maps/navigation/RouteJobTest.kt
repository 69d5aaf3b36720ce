package app.maps.navigation

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.net.Uri
import android.os.Looper
import app.navigation4.Router
import app.resources.AppResourcesImpl
import dialogs.DialogConfig
import io.reactivex.Maybe
import navigation.Command
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridanor.core.utils.TextContainer
import testing.fake

/** E9: a route to the place opens in the maps app the user picks; with no maps app the user is told so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteJobTest {

    private val context = RuntimeEnvironment.getApplication()
    private val commands = mutableListOf<Command>()
    private val router = Router(fake { _, _ -> error("no urls") }).apply {
        commandBuffer.setNavigator(object : Navigator {
            override fun execute(commands: Array<out Command>) {
                this@RouteJobTest.commands += commands
            }
        })
    }
    private fun location(lat: Double, lon: Double) = Location("test").apply { latitude = lat; longitude = lon }
    private val helper = MapsNavigationHelper(context, router, AppResourcesImpl(context),
        fake { name, _ -> if (name == "getLastLocation") Maybe.just(location(55.75, 37.61)) else error(name) })

    @Test
    fun pickedMapsAppGetsTheRouteFromTheUserToThePlace() {
        val app = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "ru.yandex.yandexmaps"; name = "Main" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://maps.yandex.ru/")), app)
        val route = helper.getRouteIntent(location(55.748, 37.625)).test()
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = commands.single() as DialogConfig
        chooser.onItemPressedAction!!.invoke(fake { _, _ -> Unit }, chooser.itemsList!!.single())
        assertEquals("yandexmaps://maps.yandex.ru/?rtext=55.75,37.61~55.748,37.625&rtt=auto", route.values().single().dataString)
    }

    @Test
    fun withoutAMapsAppTheUserIsToldAndNoRouteComes() {
        val route = helper.getRouteIntent(location(55.748, 37.625)).test()
        shadowOf(Looper.getMainLooper()).idle()
        route.assertComplete().assertNoValues()
        val error = (commands.single() as DialogConfig).message as TextContainer.StringTextContainer
        assertEquals(context.getString(com.talvovan.client.R.string.maps_not_found), error.text)
    }
}
