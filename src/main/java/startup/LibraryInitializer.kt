package startup

import android.content.Context
import com.talvovan.client.BuildConfig
import timber.log.Timber

/** Sets up the libraries of the error-handling path: logcat logging in debug builds. */
object LibraryInitializer {
    fun init(context: Context) {
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
