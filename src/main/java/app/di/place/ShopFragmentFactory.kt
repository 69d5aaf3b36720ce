/*
 * Produces a ShopFragment with its no-argument constructor; nothing is read from the scope or
 * parameters, and the companion holds the single factory.
 */
package app.di.place

import com.talvovan.app.screens.place.shop.ShopFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [ShopFragment]. Только для внутреннего использования в модуле.
 */
internal class ShopFragmentFactory : (Scope, ParametersHolder) -> ShopFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): ShopFragment {
        return ShopFragment()
    }

    companion object {
        val instance = ShopFragmentFactory()
    }

}
