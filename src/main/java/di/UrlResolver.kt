/*
 * Maps a URL string to the ActivityScreen to open.
 */
package di

import app.navigation4.ActivityScreen

interface UrlResolver {
    fun resolve(url: String): ActivityScreen
}
