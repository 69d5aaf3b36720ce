package zq

import io.zaldara.cqandroid_lib.models.Admin
import mr.AppOnlineStatus

/**
 * The support team's public info as the chat shows it, with its online status.
 */
data class AppUserInfo(
    val name: String? = null,
    val nameVisible: Boolean = false,
    val email: String? = null,
    val emailVisible: Boolean = false,
    val phone: String? = null,
    val phoneVisible: Boolean = false,
    val company: String? = null,
    val companyVisible: Boolean = false,
    val position: String? = null,
    val positionVisible: Boolean = false,
    val website: String? = null,
    val websiteVisible: Boolean = false,
    val city: String? = null,
    val country: String? = null,
    val timezone: String? = null,
    val language: String? = null,
    val isVerified: Boolean = false,
    val avatar: String? = null,
    val description: String? = null,
    val identifier: String? = null,
    val onlineStatus: AppOnlineStatus = AppOnlineStatus.UNKNOWN,
    val statusText: String? = null,
    val statusName: String? = null,
    val admins: List<Admin>? = null,
    val chatId: String? = null,
    val chatName: String? = null,
)
