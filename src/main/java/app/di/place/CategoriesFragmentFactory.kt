/*
 * Builds a CategoriesFragment for Koin with no dependencies; both the scope and the parameter
 * holder are ignored, and one shared factory instance is kept in the companion.
 */
package app.di.place

import com.talvovan.app.screens.place.restaurant.categories.CategoriesFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [CategoriesFragment]. Только для внутреннего использования в модуле.
 */
internal class CategoriesFragmentFactory : (Scope, ParametersHolder) -> CategoriesFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoriesFragment {
        return CategoriesFragment()
    }

    companion object {
        val instance = CategoriesFragmentFactory()
    }

}
