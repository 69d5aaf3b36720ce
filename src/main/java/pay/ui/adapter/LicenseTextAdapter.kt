package pay.ui.adapter

import android.widget.TextView

/** The licence agreement line under the pay button; a tap reports it. */
class LicenseTextAdapter(private val view: TextView) {
    fun show(text: CharSequence, onClick: () -> Unit) {
        view.text = text
        view.setOnClickListener { onClick() }
    }
}
