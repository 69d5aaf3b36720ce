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
        AuthCodeFragment(analytics = AuthKoinProvider.AUTH_SCREEN_DEPS.get().analytics)
    }

    // Takes one positional parameter, the tag; a null tag leaves both scopeName and scope null.
    factory(AuthKoinProvider.AUTH_PHONE_PRESENTER) { (tag: String?) ->
        val authScreenDeps = AuthKoinProvider.AUTH_SCREEN_DEPS.get()
        // The scope is only looked up when a tag was passed
        val scope = tag?.let(authScreenDeps::findScope)
        AuthPhonePresenter(
            scopeName = tag,
            router = AppInjections.ROUTER.get(),
            repository = CoreInjections.AUTH_INTERACTOR.get(),
            schedulers = CoreInjections.SCHEDULERS.get(),
            scope = scope,
            phoneFormatter = CoreInjections.PHONE_FORMATTER.get(),
            analytics = AuthKoinProvider.AUTH_PHONE_ANALYTICS.get(),
            screenDeps = authScreenDeps,
            resources = CoreInjections.RESOURCES.get(),
        )
    }

    // Parameters are destructured by position, so callers must pass the tag first and the phone
    // second; either may be null.
    factory(AuthKoinProvider.AUTH_CODE_PRESENTER) { (tag: String?, phone: String?) ->
        val screenDeps = AuthKoinProvider.AUTH_SCREEN_DEPS.get()
        // With a null tag, findScope is never called and the presenter gets no scope.
        val scope = tag?.let(screenDeps::findScope)
        AuthCodePresenter(
            scopeName = tag,
            phone = phone,
            phoneFormatter = CoreInjections.PHONE_FORMATTER.get(),
            scope = scope,
            appRepository = CoreInjections.APP_REPOSITORY.get(),
            interactor = CoreInjections.AUTH_INTERACTOR.get(),
            featureSource = FeatureFlagInjections.FEATURE_SOURCE.get(),
            authRepository = screenDeps.authRepository,
            schedulers = CoreInjections.SCHEDULERS.get(),
            resources = CoreInjections.RESOURCES.get(),
            router = AppInjections.ROUTER.get(),
            analytics = AuthKoinProvider.AUTH_CODE_ANALYTICS.get(parameters = { parametersOf(phone) }),
            screenDeps = screenDeps,
            deviceInfoDataSource = ServiceLocator.CACHED_CLIENT_ID.get(),
        )
    }

    // The single positional parameter must match the parametersOf(phone) call in the code
    // presenter factory.
    factory(AuthKoinProvider.AUTH_CODE_ANALYTICS) { (phone: String?) ->
        AuthCodeAnalytics(phone = phone)
    }

    factory(AuthKoinProvider.AUTH_PHONE_ANALYTICS) {
        AuthPhonePresenter2()
    }
}
