package app.welcome.resources

import android.graphics.drawable.Drawable

/** The texts and picture of the onboarding screen. */
data class WelcomeResources(
    val header: String,
    val description: String,
    val nextButtonText: String,
    val drawable: Drawable? = null
)
