/*
 * Registers the orders screen graph in a Koin module: the fragment, a presenter and mapper as
 * factories, and a poller and analytics as singles. Each qualified definition uses its handle from
 * OrdersDependencies, so definitions resolving that handle find it.
 */
package orders.di

import com.talvovan.app.screens.orders.OrdersFragment
import com.talvovan.app.screens.orders.OrdersPresenter
import app.orders.mapper.OrderItemsMapper
import app.myorders.MyOrdersAnalytics
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.ui.screen.OrderPoller

object OrdersModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.fragment<OrdersFragment>(definition = OrdersFragmentDefinition)

        // Factory, so every resolve builds a fresh presenter and, through its definition, a fresh
        // mapper.
        module.factory<OrdersPresenter>(OrdersDependencies.PRESENTER, OrdersPresenterDefinition)

        val mapperQualifier = OrdersDependencies.ORDERS_DATA_MAPPER
        val mapperDefinition = module.factory<OrderItemsMapper>(mapperQualifier, OrdersInteractorDefinition)
        // Also bind the qualifier's type when it is an interface
        if (mapperQualifier.clazz.java.isInterface) {
            mapperDefinition.bind(mapperQualifier.clazz)
        }

        val pollerQualifier = OrdersDependencies.ORDERS_POLLER
        // Single, so one poller is created and shared by every presenter built from this module.
        val pollerDefinition = module.single<OrderPoller>(pollerQualifier, definition = OrdersRepositoryDefinition)
        if (pollerQualifier.clazz.java.isInterface) {
            pollerDefinition.bind(pollerQualifier.clazz)
        }

        val analyticsQualifier = OrdersDependencies.ANALYTICS
        // Also a single, so all presenters report through the same analytics instance.
        val analyticsDefinition = module.single<MyOrdersAnalytics>(analyticsQualifier, definition = OrdersDataMapperDefinition)
        if (analyticsQualifier.clazz.java.isInterface) {
            analyticsDefinition.bind(analyticsQualifier.clazz)
        }
    }
}
