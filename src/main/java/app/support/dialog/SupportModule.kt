/*
 * Koin module that registers SupportPresenter under the SupportKoin.PRESENTER qualifier and
 * declares SupportDialog for Koin's fragment factory.
 */
package app.support.dialog

import app.di5.AppDependencies
import com.talvovan.supportdialog.SupportDialog
import com.talvovan.supportdialog.SupportPresenter
import di.AppInjections
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module
import org.koin.dsl.module

object SupportModule {
    val module: Module = module {
        // Koin factory scope builds a new presenter on every lookup, calling the router and
        // repository get() each time.
        factory(SupportKoin.PRESENTER) {
            SupportPresenter(
                router = AppInjections.routerProvider.get(),
                store = AppDependencies.localRepository.get(),
            )
        }
        fragment { SupportDialog() }
    }
}
