/*
 * Tells whether the code runs in the app's main process. It finds its own pid among the running
 * app processes and compares that process name with the package name.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process

class ProcessChecker(private val context: Context) {
    private fun getCurrentProcessName(): String? {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Null if the list is null or lacks this pid; isMainProcess then returns false.
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    fun isMainProcess(): Boolean {
        return getCurrentProcessName() == context.packageName
    }
}
