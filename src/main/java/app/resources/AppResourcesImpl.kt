/*
 * Implements AppResources on an Android Context, which it keeps for its whole lifetime.
 */
package app.resources

import android.content.Context
import androidx.core.content.ContextCompat
import ru.pridanor.core.utils.TextContainer

class AppResourcesImpl(private val context: Context) : AppResources {

    /**
     * With no arguments it calls the plain getString, so a string containing a literal percent
     * sign never goes through the formatter.
     */
    override fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    override fun getString(text: TextContainer): String = text.getText(context)

    override fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
        context.resources.getQuantityString(id, quantity, *args)

    /**
     * Returns the colour int that ContextCompat resolves for this context.
     */
    override fun getColor(id: Int): Int = ContextCompat.getColor(context, id)
}
