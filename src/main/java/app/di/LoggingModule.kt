package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val loggingModule = module {
    // single builds this once per Koin container; 1_024 * 1_024 * 5 equals 5,242,880.
    single {
        // File log with a %g rotation index, kept in the app's files directory
        fp.a_2.a_3()
            .e("app%g.log")
            .c(androidContext().filesDir.absolutePath)
            .g(1_024 * 1_024 * 5)
            .d(3)
            .f(3)
            .a(true)
            .b()
            .let {
                l20.a_2.a.l(it)
            }
    }
}
