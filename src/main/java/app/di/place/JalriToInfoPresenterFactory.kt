package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di3.AppDependencies as SharedDependencies
import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [JalriToInfoPresenter]. Только для внутреннего использования в модуле.
 */
internal class JalriToInfoPresenterFactory : (Scope, ParametersHolder) -> JalriToInfoPresenter {

    /**
     * Expects three positional parameters in this order: tag, place id, place image. A
     * missing or mistyped slot makes Koin throw before the presenter is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JalriToInfoPresenter {
        return JalriToInfoPresenter(
            tag = parameters.component1(),
            placeId = parameters.component2(),
            placeImage = parameters.component3(),
            authStateRepository = AppDependencies.AuthDependencies.authStateRepository.resolve(),
            navigator = AppInjections.routerProvider.resolve(),
            api = AppDependencies.apiRepository.resolve(),
            resultsBuffer = SharedDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            jalriToSubscriptionStateRepository = AppDependencies.jalriToInfoStateRepository.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve()
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance suffices.
         */
        val instance = JalriToInfoPresenterFactory()
    }

}
