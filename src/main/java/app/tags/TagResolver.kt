/*
 * Declares a lookup from a tag id to a Koin Scope.
 */
package app.tags

import org.koin.core.scope.Scope

interface TagResolver {

    fun findTag(tagId: String): Scope

}
