package extensions

import com.jakewharton.rxrelay2.BehaviorRelay

/** The relay's current value; throws IllegalArgumentException when it holds none. */
fun <T : Any> BehaviorRelay<T>.currentValue(): T = requireNotNull(value)
