/*
 * Wraps every fragment definition made by defineFragments in one Koin module.
 */
package app.di

import org.koin.core.module.Module

internal object FragmentModule {
    val module: Module = org.koin.dsl.module {
        defineFragments(this)
    }
}
