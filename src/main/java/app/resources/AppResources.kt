/*
 * Lets code that holds no Context get strings, plurals and colours. Four abstract methods do the
 * look-ups, and every other member is a default that forwards to them. Error texts come from
 * ErrorType, and UNKNOWN is used whenever no text is given.
 */
package app.resources

import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import app.core.R
import app.ui.insets.ErrorType
import ru.pridanor.core.utils.TextContainer

/**
 * The app's strings and colors for presenters, which hold no Context. The many names of the
 * formatting calls all format a string resource with its arguments.
 */
interface AppResources {

    /**
     * When called with only an id, implementations receive an empty args array.
     */
    fun getString(@StringRes id: Int, vararg args: Any?): String

    fun getString(text: TextContainer): String

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg args: Any?): String

    /**
     * Returns the resolved colour value, not the resource id.
     */
    fun getColor(@ColorRes id: Int): Int

    /**
     * Maps each error type to a string resource. API_ERROR and UNKNOWN share error_unknown, so the
     * user sees the same text for both. Because the when is exhaustive, adding an ErrorType value
     * stops compilation until that value is mapped here.
     */
    fun getString(type: ErrorType): String = getString(
        when (type) {
            ErrorType.NO_INTERNET -> R.string.error_no_internet
            ErrorType.API_FORBIDDEN -> R.string.error_forbidden
            ErrorType.API_ERROR, ErrorType.UNKNOWN -> R.string.error_unknown
        }
    )

    /**
     * The single argument is passed as a one-element vararg.
     */
    fun getStringWithArg(@StringRes id: Int, arg: Any?): String = getString(id, arg)

    /**
     * The spread operator passes the arguments on one by one; without it, the whole array would
     * arrive as a single argument.
     */
    fun getStringWithArgs(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun formatString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun format(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun formatPrice(@StringRes template: Int, vararg args: Any?): String = getString(template, *args)

    fun resolve(text: TextContainer): String = getString(text)

    fun resolveText(text: TextContainer): String = getString(text)

    fun getText(text: TextContainer): String = getString(text)

    fun toText(text: TextContainer): String = getString(text)

    fun getMessage(text: TextContainer): String = getString(text)

    fun getErrorMessageConfig(text: TextContainer): String = getString(text)

    /**
     * A missing text reads as the unknown error.
     */
    fun getErrorText(text: TextContainer?): String = text?.let(::getString) ?: getString(ErrorType.UNKNOWN)

    /**
     * A null string becomes the unknown error's text, while an empty string is returned unchanged.
     */
    fun getErrorText(text: String?): String = text ?: getString(ErrorType.UNKNOWN)

    fun getErrorText(type: ErrorType): String = getString(type)

    fun errorText(type: ErrorType): String = getString(type)

    fun getErrorMessage(type: ErrorType): String = getString(type)

    /**
     * The text when given, else the text of the error type.
     */
    fun errorMessage(text: TextContainer? = null, type: ErrorType = ErrorType.UNKNOWN): String =
        text?.let(::getString) ?: getString(type)
}
