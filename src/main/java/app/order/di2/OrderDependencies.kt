package app.order.di2

import app.di.AppComponent
import app.repository.Repository

interface OrderDependencies {

    /**
     * Default getter resolves from AppComponent.koinProvider on every read; implementers needn't
     * override it.
     */
    val repository: Repository
        get() = AppComponent.koinProvider.get()
}
