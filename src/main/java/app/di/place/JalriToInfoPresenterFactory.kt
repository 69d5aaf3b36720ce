package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di.shared.SharedDependencies
import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [JalriToInfoPresenter]. Только для внутреннего использования в модуле.
 */
internal class JalriToInfoPresenterFactory : (Scope, ParametersHolder) -> JalriToInfoPresenter {

    /**
     * Expects three positional parameters in this order: module, shop type, private place id. A
     * missing or mistyped slot makes Koin throw before the presenter is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JalriToInfoPresenter {
        return JalriToInfoPresenter(
            module = parameters.component1(),
            shopType = parameters.component2(),
            privatePlaceId = parameters.component3(),
            storage = AppDependencies.AuthDependencies.authStateRepository.resolve(),
            router = AppInjections.routerProvider.resolve(),
            talvovanRepository = AppDependencies.apiRepository.resolve(),
            screenResults = SharedDependencies.screenResultsBuffer.resolve(),
            delegate = AppDependencies.jalriToInfoStateRepository.resolve(),
            schedulersProvider = AppDependencies.schedulersProvider.resolve()
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance suffices.
         */
        val instance = JalriToInfoPresenterFactory()
    }

}
