package app.support.dialog

import app.di5.AppDependencies
import com.talvovan.supportdialog.SupportDialog
import com.talvovan.supportdialog.SupportPresenter
import di.AppInjections
import layout.DefaultLayoutController
import layout.LayoutController
import layout.ValidatedLayoutController
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.input.di.PaymentInputKoin

val supportModule: Module = module {
    val presenterQualifier = SupportKoin.PRESENTER
    // A factory, so each resolution builds a new presenter with freshly resolved dependencies.
    val presenterDefinition = factory(presenterQualifier) {
        SupportPresenter(
            router = AppInjections.routerProvider(),
            store = AppDependencies.localRepository(),
            deps = SupportKoin.DEPS(),
            resources = AppDependencies.appResources()
        )
    }
    // A qualifier for an interface type also binds the definition to that interface
    if (presenterQualifier.type.java.isInterface) {
        presenterDefinition bind presenterQualifier.type
    }
    // The dialog takes only the toast presenter from deps, not the whole deps object.
    fragment {
        SupportDialog(
            controller = SupportKoin.DEPS().controller,
            layout = SupportKoin.LAYOUT_CONTROLLER()
        )
    }
    val layoutQualifier = SupportKoin.LAYOUT_CONTROLLER
    // The layout is picked on every resolution: a valid input field gives
    // ValidatedLayoutController, otherwise DefaultLayoutController.
    val layoutDefinition = factory<LayoutController>(layoutQualifier) {
        if (PaymentInputKoin.inputField().isValid) ValidatedLayoutController() else DefaultLayoutController()
    }
    // This is the same interface binding rule as for the presenter.
    if (layoutQualifier.type.java.isInterface) {
        layoutDefinition bind layoutQualifier.type
    }
}
