package di.instance

import cz.Scope
import sy.Koin
import zy.ParametersHolder

/**
 * Passed to every factory call; parameters stay null when none are supplied.
 */
class InstanceContext(
  val koin: Koin,
  val scope: Scope,
  val parameters: ParametersHolder? = null
)
