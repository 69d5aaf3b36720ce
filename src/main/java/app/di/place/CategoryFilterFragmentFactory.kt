/*
 * Creates a CategoryFilterFragment for Koin through a no-argument constructor; the scope and
 * parameters are never read, so every call yields an equivalent new fragment from the shared
 * companion factory.
 */
package app.di.place

import com.talvovan.app.screens.place.shop.category.filter.CategoryFilterFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [CategoryFilterFragment]. Только для внутреннего использования в модуле.
 */
internal class CategoryFilterFragmentFactory : (Scope, ParametersHolder) -> CategoryFilterFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoryFilterFragment {
        return CategoryFilterFragment()
    }

    companion object {
        val instance = CategoryFilterFragmentFactory()
    }

}
