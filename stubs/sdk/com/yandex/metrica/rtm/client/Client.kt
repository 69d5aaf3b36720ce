// Stand-in for the unserved AppMetrica RTM (real-time monitoring) client, com.yandex.metrica.rtm.client: only the
// members the app's reporting wrappers call. No RTM service runs here, so exceptions and data go to the log.
package com.yandex.metrica.rtm.client

import android.content.Context
import android.util.Log

interface CrashesDirectoryProvider

interface IServiceReporter

class ReporterDescriptor(val packageName: String, val isDebug: Boolean)

class DataSender(val reporter: IServiceReporter, val descriptor: ReporterDescriptor)

class ExceptionProcessor(private val context: Context, private val crashesDirectoryProvider: CrashesDirectoryProvider) {
    fun onException(message: String?, error: Throwable?) {
        Log.e("RTM", message.orEmpty(), error)
    }
}
