/*
 * Declares the card binding dependency set: a view-model holder, a command queue and a payment
 * store. The factory wires a main-thread CommandQueue and a store from the PaySdk store factory
 * into CardBindingComponentImpl, along with the core component and the application.
 */
package cardbinding.ui

import android.app.Application
import app.jallerix.ViewModelHolder
import app.pay.navigation.CommandQueue
import app.payments.PaymentComponents
import app.support3.MainThreadExecutor
import app.telnotia.PaySdk
import store.PaymentStore

interface CardBindingComponent {

    val bindingComponent: ViewModelHolder
    val router: CommandQueue
    val store: PaymentStore

    /**
     * Фабрика для сборки зависимостей компонента
     */
    companion object CardBindingComponentFactory {

        /**
         * @param coreComponent ядро системы
         */
        fun create(
            coreComponent: PaymentComponents,
            application: Application,
        ): CardBindingComponent {
            val mainThreadExecutor = MainThreadExecutor()
            // This same router goes to both the store factory and the component, so the store and
            // the view models share one main-thread queue.
            val router = CommandQueue(mainThreadExecutor)
            val sdk = PaySdk.getInstance()
            val store = sdk.storeFactory().create(router)

            return CardBindingComponentImpl(
                coreComponent,
                application,
                store,
                router
            )
        }
    }
}
