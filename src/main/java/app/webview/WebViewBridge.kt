package app.webview

import io.jaldafen.android.presentation.mvp.web_view.CarrotWebView

/**
 * Минимальный мост между WebView и JS.
 * Вызывает в WebView window.webView.methodComplete({method : ...}).
 */
class WebViewBridge(private val webView: CarrotWebView) {

    /**
     * Сообщает веб-слою о завершении метода с указанным именем.
     */
    fun notifyMethodComplete(methodName: String) {
        // Экранируем имя, чтобы оно не выходило за пределы строкового литерала JS
        val escapedName = methodName.replace("\\", "\\\\").replace("\"", "\\\"")
        // Only backslashes and double quotes are escaped, because the name is placed inside a
        // double-quoted JS string as the method field.
        webView.observableWebView.loadUrl("javascript:window.webView.methodComplete({method : \"$escapedName\"})")
    }
}
