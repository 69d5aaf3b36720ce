/*
 * Replaces the default uncaught exception handler so that a crash on any thread is reported to
 * Crashlytics as fatal, a fresh task for the chosen activity is started, and the process exits.
 * Because the constructor is private, install is the only way in, and each call replaces whatever
 * default handler was set before. The previous handler is never called. Reporting reaches the
 * SDK's internal core object through reflection.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import kotlin.system.exitProcess

/**
 * Logs uncaught exceptions to Crashlytics and relaunches the given activity.
 */
class CrashRestarter private constructor(
    private val appContext: Context,
    private val activityToLaunch: Class<*>,
) : Thread.UncaughtExceptionHandler {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private fun relaunchApp(applicationContext: Context, activity: Class<*>) {
        val startActivityIntent = Intent(
            applicationContext,
            activity
        )
        // NEW_TASK with CLEAR_TASK makes the activity the root of a new task and discards the old
        // one; NEW_TASK is also required when starting from an application context.
        startActivityIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        applicationContext.startActivity(startActivityIntent)
    }

    /**
     * Добавляем reflection для логирования исключений
     */
    private fun logToCrashlytics(throwable: Throwable) {
        // If the field holds null, or holds something other than a CrashlyticsCore, nothing is
        // reported and the relaunch still happens.
        val core = readPrivateField(crashlytics, "core") ?: return
        if (core is CrashlyticsCore) {
            core.logFatalException(throwable)
        }
    }

    private fun readPrivateField(`object`: Any?, propertyName: String): Any? {

        if (`object` == null) {
            return null
        }

        // getDeclaredField looks only at fields declared on the exact runtime class, not inherited
        // ones, and throws if the name is absent.
        val field = `object`.javaClass.getDeclaredField(propertyName)
        field.isAccessible = true

        return field[`object`]
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        logToCrashlytics(throwable)
        relaunchApp(appContext, activityToLaunch)
        // Status 0 ends the process right after the relaunch intent has been sent.
        exitProcess(0)
    }

    companion object {

        /**
         * Installs the uncaught exception handler which logs the crash and relaunches
         * the given activity.
         */
        fun install(applicationContext: Context, activityToBeLaunched: Class<*>) {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashRestarter(
                    applicationContext,
                    activityToBeLaunched,
                )
            )
        }
    }
}
