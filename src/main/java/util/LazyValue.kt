package util

/** A value got from [getter] on first use and kept. */
fun <T> lazyValue(getter: () -> T): Lazy<T> = lazy(getter)
