/*
 * Checks that the delivery type selector's presenter, built by Koin from the package's module with
 * the opener's key and the dialog data, posts the chosen type on the ScreenResults channel named
 * by that key. The test adds a ScreenResults single under SCREEN_RESULTS_BUFFER and subscribes to
 * the channel before the presenter exists. stopKoin afterwards frees the global context.
 */
package app.di

import app.basket2.DeliveryType
import app.di3.AppDependencies
import app.di3.PresenterDependencies
import app.navigation2.ScreenResults
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import java.math.BigDecimal
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module as koinModule
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screen definitions build each presenter from its dialog's arguments, on the channel its opener observes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenModulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun deliveryTypeChosenInTheSelectorReachesTheBasket() {
        // module is the package's own definitions. The koinModule alias keeps the DSL function
        // apart from that name.
        startKoin { modules(module, koinModule { single(AppDependencies.SCREEN_RESULTS_BUFFER) { ScreenResults() } }) }
        // Subscribing before the presenter is built captures the value posted later.
        val basketChannel = AppDependencies.SCREEN_RESULTS_BUFFER.get().deliveryTypeResults("basket_delivery").test()
        val data = DeliveryTypeSelectorData(
            listOf(DeliveryType.TAKEAWAY, DeliveryType.DELIVERY), false, DeliveryType.DELIVERY, BigDecimal.TEN
        )

        // The parameters are the opener's key, then the dialog data, in that order.
        val presenter = PresenterDependencies.DELIVERY_TYPE_SELECTOR_PRESENTER.resolve {
            parametersOf("basket_delivery", data)
        }
        // TAKEAWAY is chosen although the data names DELIVERY. assertValue requires exactly that
        // one value on the basket channel.
        presenter.onDeliverySelected(DeliveryType.TAKEAWAY)

        basketChannel.assertValue(DeliveryType.TAKEAWAY)
    }
}
