/*
 * Checks the Koin graph that is running when AppServer has started the app against the qualifier
 * keys declared by the holder objects. keys collects, by reflection, every NamedInject returned by
 * a no-argument method of a Kotlin object and of the classes nested in it. The test reports each
 * collected key that has no definition and is not in unresolved. It then resolves every single and
 * factory definition without parameters and reports every failure that is not caused by missing
 * parameters. Both reports together must be empty.
 */
package app.di

import testing.AppServer
import app.di.delivery.BasketInjections
import app.di5.NamedInject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.robolectric.RobolectricTestRunner

/**
 * With the modules TalvovanApp loads, every key a screen resolves has a definition, and every definition
 * that takes no parameters builds.
 */
@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {

    /**
     * The server is shared by the class and runs once around all tests. stopApp after each test
     * ends only the app.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()

        /** The objects declaring keys (app.di.presenter.PresenterInjections is left out: no code resolves its keys). */
        private val holders = listOf(
            "app.alvibex.di.AlviBexDependencies", "app.analytics.ProfileServiceLocator", "app.analytics.di.AnalyticsDi",
            "app.dalnelix.DalneLixInjection", "app.di.delivery.BasketInjections", "app.di.secure.PrivateStoreInjections",
            "app.di2.PresenterProvider", "app.di3.AnalyticsDependencies", "app.di3.AppDependencies",
            "app.di3.NetworkDependencies", "app.di3.OrderScreenDependencies", "app.di3.PresenterDependencies",
            "app.di4.ContainerPresenterProvider", "app.di5.AppDependencies", "app.di6.FeatureFlagInjections",
            "app.environment.di.EnvironmentInjections", "app.favorites3.FavoritesDi", "app.locationpicker.LocationPickerModule",
            "app.rateorder.di.RateOrderQualifiers", "app.support.dialog.SupportKoin", "app.supportchat.SupportChatDependencies",
            "authorization.di.AuthKoinProvider", "di.AppInjections", "di.splash.SplashDependencies", "di2.Dependencies",
            "di3.ConfiguratorHolder", "koin.KoinFacadeHolder", "mapservices.MapServiceLocator", "orders.di.OrdersDependencies",
            "placeinfo.di.PlaceInfoInjector", "placelist.di.PlaceListInjector", "product.ProductDependencies",
            "profilemodule.ProfileDi", "services.ServiceLocator", "stories.di.StoriesInjector",
            "webview.WebViewPresenterProvider", "welcomedi.PlacesRepository",
        )

        /** Declared keys that no code resolves. */
        private val unresolved = setOf(
            "app.di3.AppDependencies-GOOGLE_API_KEY_NAME", "app.di3.AppDependencies-YANDEX_GEOCODING_API_KEY_NAME",
            "app.di3.AppDependencies-YANDEX_MAP_API_KEY_NAME", "app.di3.AppDependencies-DEVICE_ID_PROVIDER",
            "app.di3.AppDependencies-TOAST_CONTAINER", "app.di5.AppDependencies-BASKET_CACHE_REPOSITORY",
            "app.di5.AppDependencies-BASKET_EVENTS_PROVIDER",
        )
    }

    @After
    fun stop() = AppServer.stopApp()

    /** The keys of each holder object and of the objects nested in it. */
    private fun keys(holder: Class<*>): List<NamedInject<*>> {
        // Only a Kotlin object has a static INSTANCE field. Other classes give null and add no
        // keys of their own, but their nested classes are still searched.
        val instance = holder.fields.find { it.name == "INSTANCE" }?.get(null)
        // Matches no-argument methods that return a NamedInject, such as property getters.
        // isAccessible also lets private ones be called.
        val own = holder.declaredMethods.filter { instance != null && it.parameterCount == 0 && NamedInject::class.java.isAssignableFrom(it.returnType) }
            .map { it.apply { isAccessible = true }.invoke(instance) as NamedInject<*> }
        // Recurses into nested classes to any depth.
        return own + holder.declaredClasses.flatMap { keys(it) }
    }

    @Test
    fun everyResolvedKeyIsDefinedAndBuilds() {
        val koin = GlobalContext.get()
        // The delivery screens take the session from the basket scope, which the basket screen opens.
        BasketInjections.BasketScopeInjection.BASKET_SCOPE.getOrCreateScope(null)
        // toSet makes sure a factory listed under several registry keys is checked only once.
        val factories = koin.instanceRegistry.instances.values.toSet()
        // The qualifier values are strings. Keys are compared to them by value, in the holder-NAME
        // form seen in unresolved.
        val defined = factories.mapNotNull { it.beanDefinition.qualifier?.value }.toSet()
        val missing = holders.flatMap { keys(Class.forName(it)) }.map { it.value }.filter { it !in defined && it !in unresolved }
        // Only single and factory definitions are built. Scoped ones are not tried.
        val failed = factories.filter { it is SingleInstanceFactory<*> || it is FactoryInstanceFactory<*> }.mapNotNull { factory ->
            val key = factory.beanDefinition.qualifier as? NamedInject<*> ?: return@mapNotNull null
            // Resolves by the definition's primary type and key with no parameters. Any exception
            // is kept rather than thrown.
            val error = runCatching { koin.get<Any>(factory.beanDefinition.primaryType, key, null) }.exceptionOrNull()
            // Walks the chain of causes, so a parameter error wrapped by Koin is still recognized.
            // The last cause is the root one, and it is what gets reported.
            val causes = generateSequence(error) { it.cause }
            // Definitions that take parameters are built by their screens.
            if (error == null || causes.any { it is NoParameterFoundException || it is DefinitionParameterException || it is IndexOutOfBoundsException }) null
            else "$key: ${causes.last()}"
        }
        // Comparing against an empty list puts every missing key and failed build into the failure
        // message.
        assertEquals(emptyList<String>(), missing + failed)
    }
}
