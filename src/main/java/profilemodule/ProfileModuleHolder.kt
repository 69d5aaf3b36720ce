package profilemodule

import appdi.DefinitionsHolder
import app.di5.AuthDependencies
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.screens.profile.ProfilePresenter
import com.talvovan.app.screens.profile.edit.ProfileEditFragment
import com.talvovan.app.screens.profile.edit.ProfileEditPresenter
import app.di5.AppDependencies
import app.di6.FeatureFlagInjections
import featuresdi.FeatureDependencies
import orders.di.OrdersDependencies
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.profile.analytics.ProfileAnalytics
import app.profile.ProfileInteractor
import app.analytics.profile.ProfileEditTracker
import ui.mapper.OrderNumberPlaceholderMapper
import ui.mapper.ViewModelMapper
import profileparams.ProfileEditParams
import profileparams.ProfileEditTypeParams

val profileModule = module {
    // The share delegate is resolved when Koin builds the fragment and is handed to its
    // constructor.
    fragment { ProfileFragment(DefinitionsHolder.shareDelegate.resolve()) }
    fragment { ProfileEditFragment() }
    // Being a factory, every resolve builds a new presenter with its own interactor and view
    // mapper. The ProfileAnalytics it receives is shared.
    factory(ProfileDi.PRESENTER) {
        val schedulers = AppDependencies.schedulersProvider.resolve()
        val interactor = ProfileDi.INTERACTOR.resolve()
        val viewMapper = ProfileDi.VIEW_MAPPER.resolve()
        val authStorage = AuthDependencies.authStorage.resolve()
        val authorizationManager = DefinitionsHolder.authorizationManager.resolve()
        val appResources = AppDependencies.appResources.resolve()
        val ordersRepository = OrdersDependencies.ordersRepository.resolve()
        val basketRepository = DefinitionsHolder.basketRepository.resolve()
        val profileAnalytics = ProfileDi.ProfileStores.PROFILE.resolve()
        val featureChecker = FeatureDependencies.featureChecker.resolve()
        ProfilePresenter(
            schedulers,
            interactor,
            viewMapper,
            appResources,
            authStorage,
            authorizationManager,
            ordersRepository,
            basketRepository,
            profileAnalytics,
            featureChecker
        )
    }

    // Callers must pass a ProfileEditParams as the first parameter. Its profile user is passed on
    // as the edit tracker's parameter.
    factory(ProfileDi.EDIT_PRESENTER) { (parameters: ProfileEditParams) ->
        ProfileEditPresenter(
            parameters.tag,
            parameters.type,
            parameters.profileUser,
            AppDependencies.apiRepository.resolve(),
            DefinitionsHolder.authorizationManager.resolve(),
            AuthDependencies.authStorage.resolve(),
            ProfileDi.ProfileStores.EDIT.resolve { parametersOf(parameters.profileUser) },
            AppDependencies.appResources.resolve()
        )
    }

    factory(ProfileDi.INTERACTOR) {
        val apiRepository = AppDependencies.apiRepository.resolve()
        val authInteractor = AppDependencies.authInteractor.resolve()
        val deliveryAddressManager = AppDependencies.deliveryAddressManager.resolve()
        val authStateRepository = AppDependencies.Auth.authStateRepository.resolve()
        val schedulers = AppDependencies.schedulersProvider.resolve()
        val userStorage = AppDependencies.userStorage.resolve()
        ProfileInteractor(
            apiRepository,
            authInteractor,
            deliveryAddressManager,
            authStateRepository,
            userStorage,
            schedulers
        )
    }

    // The definitions below are also bound to the qualifier's type when that type is an interface.
    val viewMapperQualifier = ProfileDi.VIEW_MAPPER
    val viewMapperDefinition = factory(viewMapperQualifier) {
        // The toggle is read on each resolve, so a flag change applies only to mappers created
        // afterwards. Both branches take the same resources and phone formatter.
        if (FeatureFlagInjections.featureToggle.resolve().isEnabled) {
            OrderNumberPlaceholderMapper(
                AppDependencies.appResources.resolve(),
                AppDependencies.phoneFormatter.resolve()
            )
        } else {
            ViewModelMapper(
                AppDependencies.appResources.resolve(),
                AppDependencies.phoneFormatter.resolve()
            )
        }
    }
    if (viewMapperQualifier.clazz.java.isInterface) {
        viewMapperDefinition.bind(viewMapperQualifier.clazz)
    }

    val profileQualifier = ProfileDi.ProfileStores.PROFILE
    // Registered as a single, so every profile presenter reports through one ProfileAnalytics
    // instance.
    val profileDefinition = single(profileQualifier) { ProfileAnalytics() }
    if (profileQualifier.clazz.java.isInterface) {
        profileDefinition.bind(profileQualifier.clazz)
    }

    val editQualifier = ProfileDi.ProfileStores.EDIT
    // Built on each resolve from the parameter passed with the lookup, so each edit presenter gets
    // its own tracker.
    val editDefinition = factory(editQualifier) { (parameters: ProfileEditTypeParams) ->
        ProfileEditTracker(parameters)
    }
    if (editQualifier.clazz.java.isInterface) {
        editDefinition.bind(editQualifier.clazz)
    }
}
