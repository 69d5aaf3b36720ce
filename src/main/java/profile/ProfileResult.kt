/*
 * Bundles a user with their orders, user context and banners into one immutable value with
 * data-class equality.
 */
package profile

import banner.Banner
import app.cart.model.UserContext
import app.order.model.MyOrder
import ru.pridanor.core.data.model.responses.auth.User

data class ProfileResult(
    val user: User,
    val orders: List<MyOrder>,
    val context: UserContext,
    val banners: List<Banner>,
)
