/*
 * View helpers shared across screens: visibility shortcuts, dp conversion, text and drawable
 * setters, tab disabling, a text watcher wrapper and a dialog for rating the app in the store.
 * visibleOrGone and setVisibleOrGone both resolve to visible() and gone(), so INVISIBLE is never
 * set through them.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.talvovan.client.R
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

fun Context.createRateAppDialog(onAppRated: () -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(R.string.rate_dialog_title)
    builder.setMessage(R.string.rate_dialog_message)
    builder.setCancelable(true)
    // onAppRated runs before any launch attempt. If opening the store app throws, the store's web
    // page is opened instead, and the dialog is closed either way.
    builder.setPositiveButton(R.string.rate_dialog_ok) { di, _ ->
        onAppRated()
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (ignored: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        di.dismiss()
    }
    builder.setNegativeButton(R.string.rate_dialog_no) { di, _ -> di.dismiss() }
    return builder.create()
}

// Disables every tab view inside the first child container, together with the tab's children.
fun TabLayout.disableTabs() {
    // Returns silently when the first child isn't a ViewGroup. Children that aren't ViewGroups are
    // skipped, and only direct children of each tab are disabled, not deeper descendants.
    val g = children.firstOrNull() as? ViewGroup ?: return
    for (tab in g.children.mapNotNull { it as? ViewGroup }) {
        tab.isEnabled = false
        for (v1 in tab.children) {
            v1.isEnabled = false
        }
    }
}

fun Int.dpToPx(): Int {
    // Uses system density and truncates. At density 2.625, 3 dp gives 7.875, which becomes 7 px.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Forwards only afterTextChanged, with null text as "". The watcher is returned so the caller can
 * remove it later.
 */
inline fun EditText.addTextListener(crossinline block: (text: String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            block(s?.toString() ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    addTextChangedListener(watcher)

    return watcher
}

fun TabLayout.requireTabAt(position: Int): TabLayout.Tab {
    // Throws IllegalArgumentException when there is no tab at that position.
    return requireNotNull(getTabAt(position))
}

/**
 * Sets the drawable on one side only. The other three get 0, which clears any drawable there.
 */
fun TextView.setCompoundDrawable(drawable: Int, position: DrawablePosition) {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
    when (position) {
        DrawablePosition.LEFT -> left = drawable
        DrawablePosition.TOP -> top = drawable
        DrawablePosition.RIGHT -> right = drawable
        DrawablePosition.BOTTOM -> bottom = drawable
    }

    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun TextView.applyTextAppearance(textAppearanceRes: Int) {
    setTextAppearance(textAppearanceRes)
}

fun TextView.setTextColorRes(id: Int) {
    setTextColor(ContextCompat.getColor(context, id))
}

fun TextView.setTextOrFallback(desiredText: String, fallback: String) {
    val bounds = Rect()
    // Keeps desiredText only if the view is wider than its measured width plus 2 dp. At density 2,
    // a 200 px view and 190 px text give 200 > 194, so desiredText is shown. Before layout the
    // width is 0, so the fallback is shown.
    paint.getTextBounds(desiredText, 0, desiredText.length, bounds)
    text = if (width > abs(bounds.width()) + 2.dpToPx()) desiredText else fallback
}

/**
 * The getter is true only for VISIBLE, so INVISIBLE reads as false. The JVM name keeps the setter
 * from clashing with the setVisibleOrGone extension function.
 */
@set:JvmName("updateVisibleOrGone")
var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisibleOrGone(value)

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}
