/*
 * Holds either a value or a YSError, and the error decides which. A non-null error drops any value
 * passed with it. map and flatMap run their function only on success and otherwise pass the error
 * on unchanged.
 */
package app.promise

import com.yandex.xplat.common.YSError

public open class Result<out T : Any?> {
    private val error: YSError?
    private val value: ValueHolder<T?>?

    public constructor(value: T?, error: YSError?) {
        this.error = error
        // ValueHolder lets a success carry null: Result(null, null) is a success whose getValue
        // returns null.
        this.value = if (error == null) ValueHolder(value) else null
    }

    public open val isSuccess: Boolean
        get() = error == null

    public open val isFailure: Boolean
        get() = error != null

    /**
     * Throws IllegalArgumentException when called on a success.
     */
    public open fun getError(): YSError = requireNotNull(error)

    @Suppress("UNCHECKED_CAST")
    public open fun getValue(): T {
        // Throws IllegalArgumentException when called on a failure, because no holder was stored.
        return requireNotNull(value).value as T
    }

    public open fun getOrThrow(): T {
        if (isFailure) {
            // The YSError itself is thrown rather than wrapped.
            throw getError()
        } else {
            return getValue()
        }
    }

    public open fun getValueOrNull(): T? {
        return if (isFailure) null else getValue()
    }

    public open fun <U> map(f: (T) -> U): Result<U> {
        return if (isSuccess) {
            Result(
                f.invoke(
                    getValue()
                ), null
            )
        } else {
            Result(
                null,
                getError()
            )
        }
    }

    public open fun <U> flatMap(
        f: (T) -> Result<U>
    ): Result<U> {
        return if (isSuccess) {
            f.invoke(
                getValue()
            )
        } else {
            Result(
                null,
                getError()
            )
        }
    }
}
