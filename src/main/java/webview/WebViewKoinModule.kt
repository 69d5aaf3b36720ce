/*
 * Koin module for the in-app web view. It registers the fragment and a singleton UrlResolver under
 * the DEPENDENCY qualifier, which wraps a URL in fragment arguments for an InAppWebViewScreen. It
 * also registers a presenter factory under the PRESENTER qualifier, built from a caller-supplied
 * URL and the router. WebViewKoinModule exposes this top-level value.
 */
package webview

import com.talvovan.webview.webviewer.InAppWebViewFragment
import com.talvovan.webview.webviewer.InAppWebViewPresenter
import app.navigation2.InAppWebViewScreen
import app.navigation4.ActivityScreen
import di.AppInjections
import di.UrlResolver
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {
  fragment { InAppWebViewFragment() }

  // Router.openUrl opens a link in this in-app web view.
  single<UrlResolver>(AppInjections.DEPENDENCY) {
    object : UrlResolver {
      override fun resolve(url: String): ActivityScreen =
          InAppWebViewScreen(null, null, null, null, InAppWebViewFragment.createArguments(url))
    }
  }

  val presenterQualifier = WebViewPresenterProvider.PRESENTER
  // The URL comes from the parameters given at lookup, and each lookup builds a new presenter.
  val presenterDefinition = factory(presenterQualifier) { (url: String) ->
    InAppWebViewPresenter(
        url = url,
        navigator = AppInjections.ROUTER.resolve()
    )
  }
  // An interface type is also registered as a secondary binding
  if (presenterQualifier.type.java.isInterface) {
    presenterDefinition bind presenterQualifier.type
  }
}

object WebViewKoinModule {
  /**
   * Getter that returns the top-level module value, so every read gives the same instance.
   */
  val module: Module get() = webview.module
}
