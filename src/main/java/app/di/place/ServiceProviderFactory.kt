/*
 * A Koin definition function that creates a StoriesMapper.
 */
package app.di.place

import app.di6.FeatureFlagInjections
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import place.StoriesMapper
import org.koin.core.scope.Scope

object ServiceProviderFactory :
    Function2<Scope, ParametersHolder, StoriesMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoriesMapper {
        // runtimeBehavior comes from FeatureFlagInjections.runtimeBehavior.resolve(), not from the
        // Koin scope or parameters passed in.
        return StoriesMapper(
            runtimeBehavior = FeatureFlagInjections.runtimeBehavior.resolve()
        )
    }
}
