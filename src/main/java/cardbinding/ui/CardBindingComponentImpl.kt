/*
 * Implements the component by keeping the store and router it is given. It builds the view-model
 * holder from them plus the application and the core component's context, logging config, metrica
 * and state.
 */
package cardbinding.ui

import android.app.Application
import app.jallerix.ViewModelDeps
import app.jallerix.ViewModelFactory
import app.jallerix.ViewModelHolder
import app.payments.PaymentComponents
import app.pay.navigation.CommandQueue
import store.PaymentStore

class CardBindingComponentImpl(
    val coreComponent: PaymentComponents,
    val application: Application,
    override val store: PaymentStore,
    override val router: CommandQueue
) : CardBindingComponent {

    /**
     * This is a getter with no caching, so each read calls ViewModelFactory.create and returns a
     * new holder.
     */
    override val bindingComponent: ViewModelHolder
        get() =
            ViewModelFactory.create(
                ViewModelDeps(
                    application = application,
                    applicationContext = coreComponent.context,
                    logging = coreComponent.config.logging,
                    store = store,
                    router = router,
                    metrica = coreComponent.metrica,
                    oAuthTokenStorage = coreComponent.state,
                )
            )
}
