/*
 * Typed injection key for resolving the PrivateStore instance through NamedInject.
 */
package app.di.secure

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import ru.talvovan.privatestore.PrivateStore

object PrivateStoreInjections {
    val PRIVATE_STORE: NamedInject<PrivateStore> by NamedInjectDelegate(PrivateStore::class)
}
