/*
 * Screen that builds an Intent from a Context and carries optional Bundle arguments.
 */
package app.fragment.args

import android.content.Context
import android.content.Intent
import android.os.Bundle
import navigation.Screen

interface IntentSpec : Screen {
    val arguments: Bundle?

    fun createIntent(context: Context): Intent
}
