package scope

/**
 * Lifecycle of an owner object
 *
 */
interface OwnerLifecycle {
    /**
     * Register owner to lifecycle
     */
    fun registerOwner(owner: Any)

    /**
     * Remove owner from life cycle
     */
    suspend fun cleanUpOwner(owner: Any)
}
