package app.di

import app.support.dialog.SupportModule
import app.alvibex.di.AlviBexModules
import placelist.di.PlaceListModule
import app.favorites3.FavoritesModule
import webview.WebViewKoinModule
import app.dalnelix.DalneLixModule
import pay.di.PayModules
import app.supportchat.SupportChatModules
import app.rateorder.di.RateOrderModule
import stories.di.StoriesModuleHolder
import org.koin.core.module.Module

object AppModules3 {
    /**
     * Koin loads these in list order. If two modules define the same type, the later one replaces
     * the earlier or startup fails, depending on the override setting.
     */
    val modules: List<Module> = listOf(
        CoreModules.module,
        FavoritesModule,
        PlaceListModule,
        SupportModule.module,
        AlviBexModules.module,
        WebViewKoinModule.module,
        DalneLixModule.module,
        PayModules.payModule,
        AppModules.appModule,
        StoriesModuleHolder.module,
        SupportChatModules.supportChatModule,
        RateOrderModule,
    )
}
