package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val loggingModule = module {
    // single builds this once per Koin container; 1_024 * 1_024 * 5 equals 5,242,880.
    single(createdAtStart = true) {
        // File log with a %g rotation index, kept in the app's files directory
        filelog.FileLoggerTree.Builder()
            .setFileName("app%g.log")
            .setDirectory(androidContext().filesDir.absolutePath)
            .setMaxBytes(1_024 * 1_024 * 5)
            .setMaxFiles(3)
            .setPriority(3)
            .setAppend(true)
            .build()
            .let {
                timber.log.Timber.Forest.plant(it)
            }
    }
}
