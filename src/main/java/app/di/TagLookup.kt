package app.di

import app.tags.TagResolver
import org.koin.core.scope.Scope
import placelist.di.PlaceListInjector

/**
 * One scope per place-list tag, so a list and its filter screen share the filters kept in it.
 */
class TagLookup : TagResolver {

    override fun findTag(tagId: String): Scope = PlaceListInjector.TAG_SCOPE.getOrCreateScope(tagId)
}
