/*
 * Stateless navigation command created by NavigationRouter.back().
 */
package navigation

class BackCommand : Command
