package webview

import com.talvovan.webview.webviewer.InAppWebViewFragment
import com.talvovan.webview.webviewer.InAppWebViewPresenter
import di.AppInjections
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {
  fragment { InAppWebViewFragment() }

  val presenterQualifier = WebViewPresenterProvider.PRESENTER
  // A new presenter is built on each resolve; the url must be supplied as the first parameter.
  val presenterDefinition = factory(presenterQualifier) { (url: String) ->
    InAppWebViewPresenter(
        url = url,
        router = AppInjections.ROUTER.resolve()
    )
  }
  // An interface type is also registered as a secondary binding
  if (presenterQualifier.kClass.java.isInterface) {
    presenterDefinition bind presenterQualifier.kClass
  }
}
