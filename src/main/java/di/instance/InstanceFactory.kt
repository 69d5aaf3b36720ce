package di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.emptyParametersHolder

/**
 * Builds the instances of one bean definition; a subclass decides whether an instance is kept.
 */
abstract class InstanceFactory<T>(val beanDefinition: BeanDefinition<T>) {

    abstract fun get(context: InstanceContext): T

    /** Runs the definition in the context's scope, with no parameters when none were given. */
    open fun create(context: InstanceContext): T {
        return try {
            beanDefinition.definition(context.scope, context.parameters ?: emptyParametersHolder())
        } catch (e: Exception) {
            throw InstanceCreationException("Could not create instance for $beanDefinition", e)
        }
    }
}
