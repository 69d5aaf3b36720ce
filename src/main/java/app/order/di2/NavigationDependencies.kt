/*
 * Adds a navigator to the order dependencies and keeps the inherited Koin repository getter.
 */
package app.order.di2

import app.navigation4.Router as Navigator

interface NavigationDependencies : OrderDependencies {

    val navigator: Navigator
}
