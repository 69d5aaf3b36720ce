/*
 * View, Context, ViewBinding, Dialog and EditText extensions. They cover outline clipping, drawing
 * a view into a bitmap, resolving theme attributes, coloring annotated string resources, keyboard
 * control, full-height bottom sheets, selectable backgrounds and a hint tint. Both outline helpers
 * go through setCustomOutline, which gives each rounding lambda a rect the size of the view. Color
 * lookups go through getAttrResourceId, so an attribute must point to a resource rather than an
 * inline value. Several top-level functions are also exposed under explicit JVM names.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun View.applyBottomRoundOutline() {

    // Rounds only the top corners by extending the outline below the view
    class BottomExtendedOutline : (Rect, Outline?) -> Unit {
        override fun invoke(viewRect: Rect, outline: Outline?) {
            applyOutline(viewRect, outline)
        }

        private fun applyOutline(viewRect: Rect, outline: Outline?) {
            val radius = resources.getDimensionPixelSize(R.dimen.corner_radius)
            // With a 16px radius, a view 200px high gets an outline 216px high. The lower rounded
            // corners then fall outside the view.
            viewRect.bottom += radius
            outline?.setRoundRect(viewRect, radius.toFloat())
        }
    }

    setCustomOutline(BottomExtendedOutline())
    clipToOutline = true
}

fun View.toBitmap(): Bitmap {
    // Measuring with UNSPECIFIED lets the view take its natural size, and that size becomes the
    // bitmap size. The layout call after it gives the view those bounds before it is drawn.
    measure(
        View.MeasureSpec.UNSPECIFIED,
        View.MeasureSpec.UNSPECIFIED,
    )

    val bitmap = Bitmap.createBitmap(
        measuredWidth,
        measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(canvas)
    return bitmap
}

@ColorInt
fun Context.getColorFromAttr(@AttrRes attrRes: Int) =
    ContextCompat.getColor(this, getAttrResourceId(attrRes))

@AttrRes
fun Context.getAttrResourceId(@AttrRes attrRes: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attrRes, value, true)
    // resourceId is 0 when the attribute does not resolve or holds an inline value instead of a
    // resource reference.
    return value.resourceId
}

/**
 * This property, both getRootContext functions and rootContext all return the binding root's
 * context. They differ only in how callers on the JVM reach them.
 */
val androidx.viewbinding.ViewBinding.context: Context get() = root.context

fun androidx.viewbinding.ViewBinding.getRootContext(): Context = root.context

@JvmName("rootContextOfBinding")
fun getRootContext(binding: androidx.viewbinding.ViewBinding): Context = binding.root.context

@ColorInt
@JvmName("colorFromAttr")
fun getColorFromAttr(context: Context, @AttrRes attrRes: Int): Int = context.getColorFromAttr(attrRes)

val androidx.viewbinding.ViewBinding.rootContext: Context
    @JvmName("rootContextOf") get() = root.context

// Colors text spans marked with "color" or "attribute" annotations in the string resource
fun Context.getAnnotatedText(@StringRes resId: Int): CharSequence {
    val string = getText(resId)
    return SpannableString.valueOf(string).also { spannable ->
        spannable.getSpans(0, spannable.length, Annotation::class.java).forEach { annotation ->
            val resourceId = resources.getIdentifier(annotation.value, null, packageName)
            if (resourceId != 0) {
                val color = when (annotation.key) {
                    "color" -> ContextCompat.getColor(this, resourceId)
                    "attribute" -> getColorFromAttr(resourceId)
                    else -> 0
                }
                if (color != 0) {
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        spannable.getSpanStart(annotation),
                        spannable.getSpanEnd(annotation),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }.let { SpannedString.valueOf(it) }
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

fun View.hideKeyboard() {
    // Focus is cleared before hiding. The hide call uses this view's window token, which is null
    // while the view is detached.
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

@RequiresApi(Build.VERSION_CODES.M)
fun View.setForegroundCompat(value: Drawable?) {
    foreground = value
}

fun Dialog.setFullscreenBottomSheet() {
    // Runs when the dialog is shown and replaces any show listener set earlier. The sheet is made
    // full height, expanded, and left draggable.
    setOnShowListener { setBottomSheetDraggable(this, true) }
}

private fun setBottomSheetDraggable(dialog: Dialog, isDraggable: Boolean) {
    (dialog as? BottomSheetDialog)?.let {
        it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            val layoutParams: ViewGroup.LayoutParams = sheet.getLayoutParams()
            // A MATCH_PARENT height combined with STATE_EXPANDED makes the sheet fill its parent
            // rather than stop at a partial height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.setLayoutParams(layoutParams)
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setDraggable(isDraggable)
        }
    }
}

fun Dialog.setNotDraggableFullscreenBottomSheet() {
    // Same as setFullscreenBottomSheet, but dragging the sheet is turned off.
    setOnShowListener { setBottomSheetDraggable(this, false) }
}

fun View.setCustomOutline(onOutline: (rect: Rect, outline: Outline?) -> Unit) {
    this.outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {
            // A null view gives a 0×0 rect. A new Rect is made on each call, so a lambda may
            // change it, as the bottom outline does.
            onOutline(Rect(0, 0, view?.width ?: 0, view?.height ?: 0), outline)
        }
    }
}

fun View.setRoundedOutline(@DimenRes radiusRes: Int) {

    class RoundRectOutline : (Rect, Outline?) -> Unit {
        override fun invoke(viewRect: Rect, outline: Outline?) {
            applyOutline(viewRect, outline)
        }

        private fun applyOutline(viewRect: Rect, outline: Outline?) {
            // getDimension keeps a fractional pixel radius, unlike the getDimensionPixelSize used
            // in applyBottomRoundOutline.
            val radius = resources.getDimension(radiusRes)
            outline?.setRoundRect(viewRect, radius)
        }
    }

    setCustomOutline(RoundRectOutline())
    this.clipToOutline = true
}

@SuppressLint("NewApi")
fun View.setSelectableBorderlessBackground() {
    val attrResId = context.getAttrResourceId(android.R.attr.selectableItemBackgroundBorderless)
    background = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, attrResId)
}

fun View.setSelectableBackground() {
    val attrResId = context.getAttrResourceId(android.R.attr.selectableItemBackground)
    // Set as the foreground, so the ripple draws over the content and the existing background
    // stays in place.
    setForegroundCompat(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, attrResId))
}

fun View.playDefaultAnimation() {
    this.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.default_animation))
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

// Colors the phone prefix at the start of the hint
fun EditText.tintHintAccent() {
    hint.let { hint ->
        SpannableString.valueOf(hint).also { spannable ->
            val plusTextColor = context.getColorFromAttr(R.attr.hintAccentColor)
            val plusString = context.getString(R.string.phone_prefix)
            // The span covers as many leading hint characters as the prefix has, for example 2 for
            // a two-character prefix. A hint shorter than the prefix makes setSpan throw.
            spannable.setSpan(ForegroundColorSpan(plusTextColor), 0, plusString.length, 0)
            setHint(spannable)
        }
    }
}
