/*
 * Profile screen states built on OneShotState. Empty, Unauthorized, Loading and Failure carry no
 * data; Success bundles user info, orders, menus, the email, optional payment and legal rows, and
 * version text.
 */
package app.profile

import app.order.OrderItemData
import app.ui.bottomsheet.OneShotState

sealed class ProfileState : OneShotState() {

    object Empty : ProfileState()

    object Unauthorized : ProfileState()

    object Loading : ProfileState()

    object Failure : ProfileState()

    data class Success(
        val userInfo: UserInfoState,
        val userOrders: List<OrderItemData>,
        val coloredMenus: List<ProfileMenuState>,
        val email: ProfileItem,
        val payment: ProfileItem?,
        val legal: ProfileItem,
        val version: String,
    ) : ProfileState()


}
