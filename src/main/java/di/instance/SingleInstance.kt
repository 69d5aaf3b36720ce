/*
 * Singleton holder that creates its value once under a lock and returns the cached value
 * afterwards.
 */
package di.instance

import org.koin.core.definition.BeanDefinition
import org.koin.mp.KoinPlatformTools

/**
 * BeanDefinition SingleInstance holder, for singleton/single definition
 */
class SingleInstance<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    /**
     * A null value means not created yet, so a definition that produces null is recreated on every
     * get.
     */
    private var instance: T? = null

    /**
     * Throws if called while no instance has been stored yet.
     */
    private fun getValue(): T = instance ?: error("Single instance created couldn't return value")

    /**
     * The context is ignored, and the check only looks at the cached field.
     */
    fun isCreated(context: InstanceContext): Boolean {
        return instance != null
    }

    /**
     * When a value is already cached, it is returned without calling the definition again.
     */
    override fun create(context: InstanceContext): T {
        return if (instance == null) {
            super.create(context)
        } else {
            getValue()
        }
    }

    override fun get(context: InstanceContext): T {
        // The check and the assignment happen inside the lock, so concurrent first calls create
        // one instance. The read that follows takes place outside the lock.
        KoinPlatformTools.synchronized(this) {
            if (!isCreated(context)) {
                instance = create(context)
            }
        }
        return getValue()
    }
}
