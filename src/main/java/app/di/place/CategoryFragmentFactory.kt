/*
 * Returns a new CategoryFragment on each invocation, ignoring scope and parameters; the companion
 * holds the single factory object used to build it.
 */
package app.di.place

import com.talvovan.app.screens.place.shop.category.CategoryFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [CategoryFragment]. Только для внутреннего использования в модуле.
 */
internal class CategoryFragmentFactory : (Scope, ParametersHolder) -> CategoryFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoryFragment {
        return CategoryFragment()
    }

    companion object {
        val instance = CategoryFragmentFactory()
    }

}
