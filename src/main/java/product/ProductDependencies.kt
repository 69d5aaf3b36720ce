/*
 * Named keys for the product presenter and for two cart listeners of the same type, which
 * productModule registers as factories.
 */
package product

import app.cart.CartItemListener
import com.talvovan.app.screens.product.ProductPresenter
import app.di5.NamedInjectDelegate

object ProductDependencies {

    val PRODUCT_PRESENTER by NamedInjectDelegate(ProductPresenter::class)

    val PRODUCT_DELEGATE_PLACE by NamedInjectDelegate(CartItemListener::class)

    val PRODUCT_DELEGATE_BASKET by NamedInjectDelegate(CartItemListener::class)
}
