/*
 * Koin fragment definition that creates a new OrdersFragment with no arguments, ignoring the scope
 * and parameters.
 */
package orders.di

import com.talvovan.app.screens.orders.OrdersFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrdersFragmentDefinition : (Scope, ParametersHolder) -> OrdersFragment {
    override fun invoke(scope: Scope, params: ParametersHolder): OrdersFragment {
        return OrdersFragment()
    }
}
