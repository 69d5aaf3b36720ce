/*
 * Builds the Intent that starts MainActivity by delegating to MainActivity.createIntent with the
 * given context.
 */
package app.pay.navigation

import android.content.Context
import android.content.Intent
import com.yandex.pay.core.ui.MainActivity

/**
 * Создание Intent для запуска [MainActivity].
 */
object PayActivityLauncher {

    fun createIntent(context: Context): Intent =
        MainActivity.createIntent(context)
}
