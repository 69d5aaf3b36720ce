package app.order.di2

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

interface OrderDependencies {

    /**
     * Default getter resolves the global Koin on every read; implementers needn't
     * override it.
     */
    val repository: Koin
        get() = GlobalContext.get()
}
