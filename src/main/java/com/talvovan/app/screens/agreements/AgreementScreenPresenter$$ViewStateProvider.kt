package com.talvovan.app.screens.agreements

import app.map.YandexMapView
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `AgreementScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = YandexMapViewCommands()
}

/** View state of [YandexMapView]: each command keeps only its latest call, replayed when the view reattaches. */
class YandexMapViewCommands : MvpViewState<YandexMapView>(), YandexMapView {

    private fun command(tag: String, action: (YandexMapView) -> Unit) {
        val command = object : ViewCommand<YandexMapView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: YandexMapView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun setYandexMapEnabled(yandexMapEnabled: Boolean) =
        command("setYandexMapEnabled") { it.setYandexMapEnabled(yandexMapEnabled) }

    override fun showLoading(show: Boolean) = command("showLoading") { it.showLoading(show) }
}
