/*
 * Four commands carry a target screen, Finish carries the pay result, and Back is a singleton
 * object that carries nothing.
 */
package app.pay.navigation

import com.yandex.pay.core.YandexPayResult

/** What the pay sheet's navigator is asked to do. */
sealed class NavigationCommand {
    class Forward(val screen: NavScreen) : NavigationCommand()
    class ResetAndShow(val screen: NavScreen) : NavigationCommand()
    class PopAndShow(val screen: NavScreen) : NavigationCommand()
    class BackTo(val screen: NavScreen) : NavigationCommand()
    class Finish(val result: YandexPayResult) : NavigationCommand()
    object Back : NavigationCommand()
}
