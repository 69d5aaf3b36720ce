package app.rx

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Subclasses of [ValueObservable] are hold `current` event even for newly attached subscriber.
 * So no need of StartWith operation to ensure all subscriber consume earlier events.
 * Subclasses of [ValueObservable] must implement how events are emits inside [emitTo] fun. In
 * order to ensure this behaviour. `current` value must emits to newly created [Observer].
 */
internal abstract class ValueObservable<T : Any> : Observable<T>() {

    /**
     * Subscribers to this wrapper get only what emitTo delivers, without the current value.
     */
    fun asObservable(): Observable<T> = DelegatingObservable()

    override fun subscribeActual(observer: Observer<in T>) {
        // The current value is pushed only after emitTo has attached the observer.
        emitTo(observer)
        observer.onNext(currentValue)
    }

    protected abstract val currentValue: T

    protected abstract fun emitTo(observer: Observer<in T>)

    private inner class DelegatingObservable : Observable<T>() {

        override fun subscribeActual(observer: Observer<in T>) = this@ValueObservable.emitTo(observer)
    }
}
