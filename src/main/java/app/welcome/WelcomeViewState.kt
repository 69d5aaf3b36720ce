/*
 * The immutable state for the welcome screen: texts, an optional drawable and a loading flag. A
 * change is made by building a new instance.
 */
package app.welcome

import android.graphics.drawable.Drawable
import app.ui.bottomsheet.OneShotState
import app.welcome.resources.WelcomeResources

data class WelcomeViewState(
    val header: String,
    val description: String,
    val nextButtonText: String,
    val drawable: Drawable?,
    val isLoading: Boolean = false
) : OneShotState() {

    companion object {

        /**
         * Copies the header, description, button text and drawable from WelcomeResources in that
         * order; isLoading keeps its default of false.
         */
        fun fromResources(
            welcomeResources: WelcomeResources
        ): WelcomeViewState =
            WelcomeViewState(
                welcomeResources.header,
                welcomeResources.description,
                welcomeResources.nextButtonText,
                welcomeResources.drawable
            )
    }
}
