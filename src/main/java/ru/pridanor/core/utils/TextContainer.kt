package ru.pridanor.core.utils

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Text for the UI that is turned into a string only where a Context is at hand: a plain string
 * or a string resource with format arguments. Serializable, so it can travel in a Bundle.
 */
sealed class TextContainer : Serializable {

    abstract fun getText(context: Context): String

    fun getString(context: Context): String = getText(context)

    data class StringTextContainer(val text: String) : TextContainer() {

        override fun getText(context: Context): String = text
    }

    /**
     * An array among the arguments is spread into them.
     */
    class ResContainer(@StringRes val resId: Int, vararg val args: Any?) : TextContainer() {

        override fun getText(context: Context): String {
            val formatArgs = args.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
            return if (formatArgs.isEmpty()) {
                context.getString(resId)
            } else {
                context.getString(resId, *formatArgs.toTypedArray())
            }
        }
    }

    companion object {

        fun fromString(text: String): TextContainer = StringTextContainer(text)

        fun fromRes(@StringRes resId: Int, vararg args: Any?): TextContainer = ResContainer(resId, *args)

        fun fromResource(@StringRes resId: Int): TextContainer = ResContainer(resId)
    }
}
