/*
 * Builds a TextOrderPresenter from one Args parameter, unpacked field by field into the
 * constructor, plus resolved app dependencies. The args' source is not given to the presenter
 * directly: it is forwarded as the Koin parameter when resolving the TEXT_ORDER analytics sender,
 * so that sender is built for the given source.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import com.talvovan.app.screens.place.textorder.TextOrderPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Фабрика создания [TextOrderPresenter]. Только для внутреннего использования в модуле.
 */
internal class TextOrderPresenterFactory : (Scope, ParametersHolder) -> TextOrderPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): TextOrderPresenter {
        // Args.instruction reaches the presenter under the name extraInstruction; the other fields
        // keep their names.
        val args: TextOrderPresenter.Args = params.component1()

        return TextOrderPresenter(
            orderMode = args.orderMode,
            transferInfo = args.transferInfo,
            placeName = args.placeName,
            placeId = args.placeId,
            extraInstruction = args.instruction,
            basketRepository = AppDependencies.basketRepository.resolve(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analyticsSender = PlaceModule
                .PlaceSubModule.TEXT_ORDER
                .resolve { parametersOf(args.source) },
            navigator = AppInjections.routerProvider.resolve(),
            createTransferRepository = AppDependencies.createTransferRepository.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }

    companion object {
        val instance = TextOrderPresenterFactory()
    }

}
