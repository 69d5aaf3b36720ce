/*
 * Gathers the core and feature Koin modules into one list that can be loaded together; the two
 * imported appModule values share a name, so each gets an alias.
 */
package app.di

import app.support.dialog.SupportModule
import app.alvibex.di.alviBexModule
import placelist.di.placeListModule
import app.favorites3.favoritesModule
import webview.WebViewKoinModule
import app.dalnelix.dalneLixModule
import pay.di.payModule
import app.supportchat.SupportChatModules
import app.rateorder.di.RateOrderModule
import stories.di.storiesModule
import di.appModule as coreModule
import services.appModule as servicesModule
import org.koin.core.module.Module

object AppModules3 {
    /**
     * The bare appModule below is neither alias, since an import alias hides the original name, so
     * it resolves within this package.
     */
    val modules: List<Module> = listOf(
        coreModule,
        servicesModule,
        favoritesModule,
        placeListModule,
        SupportModule.module,
        alviBexModule,
        WebViewKoinModule.module,
        dalneLixModule,
        payModule,
        appModule,
        storiesModule,
        SupportChatModules.supportChatModule,
        RateOrderModule,
    )
}
