/*
 * Koin definition that builds a new MyOrdersAnalytics with no arguments; the orders module
 * registers it as a single.
 */
package orders.di

import app.myorders.MyOrdersAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrdersDataMapperDefinition : (Scope, ParametersHolder) -> MyOrdersAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): MyOrdersAnalytics {
        return MyOrdersAnalytics()
    }
}
