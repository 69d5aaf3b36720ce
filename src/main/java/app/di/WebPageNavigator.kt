package app.di

import app.navigation2.InAppWebViewScreen
import app.navigation4.ActivityScreen
import com.talvovan.webview.webviewer.InAppWebViewFragment
import di.UrlResolver

/**
 * Opens a link in the app's own web view.
 */
class WebPageNavigator : UrlResolver {

    override fun resolve(url: String): ActivityScreen =
        InAppWebViewScreen(null, null, null, null, InAppWebViewFragment.createArguments(url))
}
