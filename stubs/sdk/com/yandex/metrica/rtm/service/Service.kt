// Stand-in for the unserved AppMetrica RTM (real-time monitoring) service side, com.yandex.metrica.rtm.service: only
// the members the app's reporting wrappers call. No RTM service runs here, so reported data goes to the log.
package com.yandex.metrica.rtm.service

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.yandex.metrica.rtm.client.CrashesDirectoryProvider
import java.util.concurrent.Executor

interface DefaultValuesProvider

class EventToReporterProxy(
    private val crashesDirectoryProvider: CrashesDirectoryProvider,
    private val context: Context,
    private val executor: Executor,
    private val defaultValuesProvider: DefaultValuesProvider
) {
    fun reportData(data: Bundle) {
        executor.execute { Log.i("RTM", data.toString()) }
    }
}
