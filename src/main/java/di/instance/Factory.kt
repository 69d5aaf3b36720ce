/*
 * Factory definition holder that calls create on every get, so each resolution yields a fresh
 * instance.
 */
package di.instance

import org.koin.core.definition.BeanDefinition

/**
 * BeanDefinition Factory
 */
class Factory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    override fun get(context: InstanceContext): T = create(context)
}
