/*
 * Routes suppressed-exception registration to Throwable.addSuppressed, found by reflection when
 * the nested holder is first used, so the call does nothing where that method is absent. The
 * holder also looks up getSuppressed. Both methods are open, and createStrategy returns a new
 * DefaultSuppressionStrategy on each call.
 */
package app.util.throwables

import app.util.suppression.DefaultSuppressionStrategy
import app.util.suppression.SuppressionStrategy
import java.lang.reflect.Method

open class ThrowableSuppressor
{
    open fun addSuppressed(cause: Throwable, exception: Throwable)
    {
        // Exceptions raised by Method.invoke itself still propagate.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()

    // Looks up Throwable's suppression methods by reflection, null where they are absent
    private object ThrowableMethods
    {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init
        {
            val throwableMethods = Throwable::class.java.methods

            // This matches only the overload that takes a single Throwable.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }
}
