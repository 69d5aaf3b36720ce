/*
 * Shows an instalment-payment widget for the basket total inside a WebView. On every bind the item
 * builds a small HTML page, turns on JavaScript and loads the page inline. The page's script
 * fetches an external widget script and, once it has loaded, starts the widget with the price in
 * an element on the page.
 */
package app.basket.items2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.talvovan.app.databinding.ItemBasketWidgetPodeliBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import java.math.BigDecimal

class PodeliWidgetItem(
    private val finalPrice: BigDecimal?
) : AbstractBindingItem<ItemBasketWidgetPodeliBinding>() {

    override var isSelectable: Boolean = false

    /**
     * Uses the price's hash, or 0 with no price, so a new total gives a new identifier.
     */
    override var identifier: Long = finalPrice?.hashCode()?.toLong() ?: 0L

    override val type: Int
        get() = R.id.itemBasketWidgetPodeliRoot

    override fun getViewHolder(viewBinding: ItemBasketWidgetPodeliBinding) =
        PodeliWidgetViewHolder(viewBinding)

    @SuppressLint("SetJavaScriptEnabled")
    override fun bindView(binding: ItemBasketWidgetPodeliBinding, payloads: List<Any>) {
        // The price is inserted as raw text into the script. A null price is written as the word
        // null.
        val scriptContent = """<html><body><script>
    var podeliScript = document.createElement('script');
    podeliScript.src = 'https://cdn.podeli.ru/New-Widgets/New-card-item/podeli-widget.js';
    podeliScript.defer = true;

    document.body.appendChild(podeliScript);

    podeliScript.onload = function() {
    CartWidget.init({
        minLimit: 1,
        maxLimit: 1000000,
        total: $finalPrice,
        selectorToInject: ".podeli_widget",
    });
    }
</script><div class="podeli_widget"></div></body></html>"""

        // The page is rebuilt and reloaded on every bind, even when the price has not changed.
        with(binding) {
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient();
            webView.loadData(scriptContent, "text/html; charset=UTF-8", null)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemBasketWidgetPodeliBinding.inflate(inflater, parent, false)

    class PodeliWidgetViewHolder(binding: ItemBasketWidgetPodeliBinding)
        : BindingViewHolder<ItemBasketWidgetPodeliBinding>(binding)
}
