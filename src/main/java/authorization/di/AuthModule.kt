/*
 * Koin module with factory bindings for the two auth fragments, their presenters and two analytics
 * objects, so every resolution builds a new instance. Presenter factories take caller parameters.
 * A tag picks an event relay from AuthScreenDeps, and the code presenter hands its phone on to the
 * AUTH_CODE_ANALYTICS factory. AuthScreenDeps must already be resolvable before either presenter
 * or AuthCodeFragment is requested, because each of those factories calls AUTH_SCREEN_DEPS.get().
 */
package authorization.di

import com.talvovan.authorization.code.AuthCodeFragment
import com.talvovan.authorization.code.AuthCodePresenter
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.authorization.phone.AuthPhonePresenter
import auth.phone.AuthPhonePresenter2
import org.koin.dsl.module
import app.auth.analytics.AuthCodeAnalytics
import app.di6.FeatureFlagInjections
import di.AppInjections
import services.ServiceLocator
import app.di5.AppDependencies as CoreInjections
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf

internal val module: Module = module {
    factory { AuthPhoneFragment() }

    factory {
        // The fragment's toast argument is the ToastPresenter exposed as analytics on
        // AuthScreenDeps, fetched anew on each factory call.
        AuthCodeFragment(toast = AuthKoinProvider.AUTH_SCREEN_DEPS.get().analytics)
    }

    // The tag comes from the caller's first parameter and is nullable. With a null tag,
    // listenerSubject stays null.
    factory(AuthKoinProvider.AUTH_PHONE_PRESENTER) { (tag: String?) ->
        val authScreenDeps = AuthKoinProvider.AUTH_SCREEN_DEPS.get()
        // The scope is only looked up when a tag was passed
        val scope = tag?.let(authScreenDeps::findScope)
        AuthPhonePresenter(
            tag = tag,
            navigator = AppInjections.ROUTER.get(),
            authRepository = CoreInjections.AUTH_INTERACTOR.get(),
            schedulers = CoreInjections.SCHEDULERS.get(),
            listenerSubject = scope,
            phoneFormatter = CoreInjections.PHONE_FORMATTER.get(),
            analyticsSender = AuthKoinProvider.AUTH_PHONE_ANALYTICS.get(),
            deps = authScreenDeps,
            appResources = CoreInjections.RESOURCES.get(),
        )
    }

    // Expects tag then phone. For example, parametersOf("x", null) gives findScope("x") as
    // listenerSubject and "" as the presenter's phone. The raw null phone is forwarded to
    // AuthCodeAnalytics, whose factory also turns it into "".
    factory(AuthKoinProvider.AUTH_CODE_PRESENTER) { (tag: String?, phone: String?) ->
        val screenDeps = AuthKoinProvider.AUTH_SCREEN_DEPS.get()
        val scope = tag?.let(screenDeps::findScope)
        // mobileService comes from AuthScreenDeps.authRepository, while authorizationRepository is
        // the core AUTH_INTERACTOR.
        AuthCodePresenter(
            tag = tag,
            phone = phone.orEmpty(),
            phoneFormatter = CoreInjections.PHONE_FORMATTER.get(),
            listenerSubject = scope,
            apiRepository = CoreInjections.APP_REPOSITORY.get(),
            authorizationRepository = CoreInjections.AUTH_INTERACTOR.get(),
            configProvider = FeatureFlagInjections.remoteConfigProvider.get(),
            mobileService = screenDeps.authRepository,
            schedulers = CoreInjections.SCHEDULERS.get(),
            appResources = CoreInjections.RESOURCES.get(),
            navigator = AppInjections.ROUTER.get(),
            analyticsSender = AuthKoinProvider.AUTH_CODE_ANALYTICS.get(parameters = { parametersOf(phone) }),
            deps = screenDeps,
            deviceIdProvider = ServiceLocator.DEVICE_ID_PROVIDER.get(),
        )
    }

    // The phone is read from the first parameter, and orEmpty makes a missing value an empty
    // string.
    factory(AuthKoinProvider.AUTH_CODE_ANALYTICS) { (phone: String?) ->
        AuthCodeAnalytics(phone = phone.orEmpty())
    }

    // Takes no parameters and builds a fresh AuthPhonePresenter2 on each get().
    factory(AuthKoinProvider.AUTH_PHONE_ANALYTICS) {
        AuthPhonePresenter2()
    }
}
