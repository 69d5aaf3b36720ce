package fastadapter

import java.util.concurrent.atomic.AtomicLong

/** Gives items without an identifier (-1) a new negative one, as FastAdapter's DefaultIdDistributorImpl. */
class DefaultIdentifiableProvider<I : Identifiable> : IdentifiableProvider<I> {
    private val lastId = AtomicLong(-2L)

    override fun getIdentifierOf(identifiable: I): Long = lastId.decrementAndGet()

    override fun setIdentifiables(items: List<I>): List<I> = items.onEach { setIdentifiable(it) }

    override fun setIdentifiable(identifiable: I): I = identifiable.apply {
        if (identifier == -1L) identifier = getIdentifierOf(this)
    }
}
