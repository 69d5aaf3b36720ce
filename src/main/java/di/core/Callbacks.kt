package di.core

/**
 * Holds an optional close callback that receives a value of type T; by default there is none.
 */
data class Callbacks<T : Any>(val onClose: ((T) -> Unit)? = null)
