/*
 * Carries the Koin instance, the resolving scope and optional parameters into the instance
 * factories.
 */
package di.instance

import org.koin.core.scope.Scope
import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder

class InstanceContext(
  val koin: Koin,
  val scope: Scope,
  val parameters: ParametersHolder? = null
)
