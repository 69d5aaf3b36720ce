/*
 * Declares favorites operations: loading screens for all, by tag or by id, tagging items, checking
 * results.
 */
package app.favorites

import app.navigation4.Screen

interface FavoritesGateway {
    fun loadAll(): Screen
    fun loadByTag(tagAuth: String): Screen
    fun loadById(id: String): Screen
    fun tagItem(tag: String, id: String?)
    fun isSuccess(result: Any?): Boolean
}
