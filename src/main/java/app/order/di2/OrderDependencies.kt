package app.order.di2

import org.koin.core.Koin as Repository
import org.koin.core.context.GlobalContext

interface OrderDependencies {

    /**
     * Default getter resolves the global Koin on every read; implementers needn't
     * override it.
     */
    val repository: Repository
        get() = GlobalContext.get()
}
