package app.common

/**
 * The user's invite code with its title and full rules, as the referral screen shows them.
 */
data class ReferralCode(
    val promocode: String,
    val description: String,
    val rules: String
)
