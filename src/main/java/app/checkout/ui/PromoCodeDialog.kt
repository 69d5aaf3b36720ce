/*
 * Shows a bottom sheet where the user types a promo code and applies it or closes the sheet. The
 * companion factory puts the starting code and a result tag into the arguments. The code is read
 * in onCreate, and the subscriptions are wired in onCreateView. Each edit updates the promoCode
 * field. Apply sends that value to a screen result relay chosen by the tag and then dismisses.
 * Subscriptions live in one CompositeDisposable that is cleared when the view is destroyed. In
 * onStart a one-shot layout listener sets the sheet's peek height to the display height.
 */
package app.checkout.ui

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.di3.AppDependencies
import io.reactivex.rxkotlin.addTo
import app.util.hideKeyboard
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogEnterPromoCodeBinding
import com.talvovan.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Short aliases for the binding's views, visible only in this file.
 */
private val DialogEnterPromoCodeBinding.etCode get() = codeInput
private val DialogEnterPromoCodeBinding.btApply get() = applyButton
private val DialogEnterPromoCodeBinding.btClose get() = closeButton

class PromoCodeDialog : BottomSheetDialogFragment() {

    private val binding by viewBinding<DialogEnterPromoCodeBinding>(CreateMethod.INFLATE)
    /**
     * Cleared, not disposed, in onDestroyView, so a recreated view can add new subscriptions to
     * the same container.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null until a code is passed in or the user types; typing an empty field stores "" rather
     * than null.
     */
    private var promoCode: String? = null

    /**
     * Resolved lazily on the first Apply. It requires a String under ARG_TAG, otherwise
     * requireNotNull throws with the key name as its message.
     */
    private val resultRelay by lazy {
        AppDependencies.SCREEN_RESULTS_BUFFER.resolve()
                .observeTitle(requireNotNull(arguments?.get(ARG_TAG) as? String) { ARG_TAG })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promoCode = arguments?.get(ARG_CODE) as? String
        setStyle(STYLE_NO_FRAME, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subscribes before the root is returned; reading binding here also triggers the
        // inflation.
        setupListeners()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // The view may be null if onCreateView returned none, and then no peek height is set.
        view?.let { view ->
            view.viewTreeObserver.addOnGlobalLayoutListener(PeekHeightLayoutListener(view, this))
        }
    }

    private fun dismissDialog() {
        binding.etCode.apply {
            // Hides the keyboard and the cursor before dismissing, so they do not linger while the
            // sheet animates out.
            hideKeyboard(this)
            isCursorVisible = false
        }

        dialog?.dismiss()
    }

    private fun setupListeners() {
        // Prefills the field and puts the cursor after the last character, e.g. code "SALE10"
        // gives selection 6. This runs before the text subscription starts.
        promoCode?.let { promoCode ->
            binding.etCode.run {
                setText(promoCode)
                setSelection(promoCode.length)
            }
        }

        // skipInitialValue drops the current text on subscribe, so the prefilled code is not
        // stored a second time.
        binding.etCode.textChanges().skipInitialValue().subscribe(::onCodeChanged, ::onCodeChangeError).addTo(disposables)

        // throttleFirst lets only the first click in each 400 ms window through, so a double tap
        // sends the result once.
        binding.btApply.clicks().throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(::onApplyClicked, ::onApplyError).addTo(disposables)
        binding.btClose.clicks().throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(::onCloseClicked, ::onCloseError).addTo(disposables)
    }

    private fun onCodeChanged(sequence: CharSequence) {
        promoCode = sequence.toString()
    }

    private fun onCodeChangeError(e: Throwable) {
        Timber.e(e)
    }

    private fun onApplyClicked(unit: Unit) {
        // Sends "" when nothing was passed in or typed, so the receiver never gets null.
        resultRelay.accept(promoCode ?: "")
        dismissDialog()
    }

    private fun onApplyError(e: Throwable) {
        Timber.e(e)
    }

    private fun onCloseClicked(unit: Unit) {
        dismissDialog()
    }

    private fun onCloseError(e: Throwable) {
        Timber.e(e)
    }

    class PeekHeightLayoutListener(
            private val view: View,
            private val dialog: PromoCodeDialog
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Waits for a real measured size, then unregisters itself, so the peek height is set
            // only once per onStart.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Assumes the sheet view sits directly in a CoordinatorLayout child; a different
                // parent makes these casts throw. A missing BottomSheetBehavior just skips the
                // peek height.
                val parent = view.parent as View
                val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                val behavior = params.behavior as? BottomSheetBehavior<*>

                val metrics = DisplayMetrics()
                // If the dialog has no activity, the metrics stay zeroed and the peek height
                // becomes 0.
                dialog.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

                behavior?.setPeekHeight(metrics.heightPixels)
            }
        }
    }

    companion object Factory {
        private const val ARG_CODE = "promocode_value"
        private const val ARG_TAG = "arg_tag"

        /**
         * The tag selects the result relay that will get the applied code; a null promoCode leaves
         * the field empty.
         */
        fun newInstance(tag: String, promoCode: String?): PromoCodeDialog {
            return PromoCodeDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CODE, promoCode)
                    putString(ARG_TAG, tag)
                }
            }
        }
    }
}
