package events2

import java.util.concurrent.CopyOnWriteArrayList

/** An analytics event of the pay SDK: its name and its attributes. */
class Event(val name: String, val params: Map<String, Any>)

interface EventListener {
    fun onEvent(event: Event)
}

/** Hands every dispatched event to each registered listener. */
object EventDispatcher {
    private val listeners = CopyOnWriteArrayList<EventListener>()

    fun addListener(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun dispatch(event: Event) {
        listeners.forEach { it.onEvent(event) }
    }
}
