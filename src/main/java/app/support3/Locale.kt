/*
 * Maps language options to a Language and reads a context's primary locale; the SYSTEM option
 * follows the JVM default locale.
 */
package app.support3

import android.content.Context
import android.os.Build
import app.telnotia.LanguageOption
import java.util.Locale

internal fun LanguageOption.toLanguage() = when (this) {
    LanguageOption.SYSTEM -> systemLanguage()
    LanguageOption.RU -> Language.RU
    LanguageOption.EN -> Language.EN
}

internal fun Context.currentLocale(): Locale =
    if (Build.VERSION.SDK_INT >= 24) resources.configuration.locales[0] else
        resources.configuration.locale

/**
 * Any default language other than English, for example de, falls back to RU.
 */
private fun systemLanguage() = when (Locale.getDefault().language) {
    Language.EN.code -> Language.EN
    else -> Language.RU
}
