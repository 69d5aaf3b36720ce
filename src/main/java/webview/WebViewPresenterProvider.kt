/*
 * Holds the Koin qualifier for InAppWebViewPresenter, made by NamedInjectDelegate from the class,
 * which WebViewKoinModule uses for the presenter factory.
 */
package webview

import com.talvovan.webview.webviewer.InAppWebViewPresenter
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate

/**
 * @see InAppWebViewPresenter
 */
object WebViewPresenterProvider {
  val PRESENTER: KoinGetQualifier<InAppWebViewPresenter> by NamedInjectDelegate(
      InAppWebViewPresenter::class
  )
}
