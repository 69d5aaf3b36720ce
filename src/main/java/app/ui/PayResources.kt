/*
 * Stateless helpers for the pay SDK's views: night-mode checks, pixel-to-dp conversion, drawable
 * look-up and strings in a chosen language.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.support3.Language
import java.util.Locale

/** Resource look-ups of the pay SDK's views. */
internal object PayResources {
    /**
     * Returns only the night bits of uiMode, which are UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
     * UI_MODE_NIGHT_UNDEFINED.
     */
    fun uiNightMode(context: Context): Int =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    /**
     * The infix and binds tighter than ==, so the mask is applied before the comparison.
     */
    fun isDarkTheme(resources: Resources): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Uses the system display density, not any context's. For example, 30 px at density 1.5 gives
     * 20 dp.
     */
    fun pxToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density

    fun drawable(context: Context, res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    /** The string [res] in [language], whatever the context's locale. */
    fun payString(context: Context, language: Language, res: Int): String {
        // The configuration is copied so the context's own configuration stays unchanged, and the
        // new context is used only for this one look-up.
        val configuration = Configuration(context.resources.configuration).apply { setLocale(Locale(language.code)) }
        return context.createConfigurationContext(configuration).getString(res)
    }
}
