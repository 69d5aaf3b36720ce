/*
 * Process-wide holder of a CarrotSdkDB. init builds it once and returns the same holder on later
 * calls. getInstance throws IllegalStateException until init has run.
 */
package database

import android.content.Context
import io.jaldafen.android.data.db.CarrotSdkDB

/**
 * Holds the chat SDK's database, opened once with the application context.
 */
class DatabaseManager private constructor(context: Context) {
    /**
     * The application context keeps the database from holding on to an activity.
     */
    val database: CarrotSdkDB = CarrotSdkDB(context.applicationContext)

    companion object {
        private var instance: DatabaseManager? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context): DatabaseManager =
            instance ?: DatabaseManager(context).also { instance = it }

        @JvmStatic
        fun getInstance(): DatabaseManager =
            instance ?: throw IllegalStateException("DatabaseManager.init was not called")
    }
}
