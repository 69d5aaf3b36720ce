/*
 * Shows a frameless dialog for editing an email address, backed by a Moxy presenter that is built
 * with the tag passed in the fragment arguments. Apply and cancel clicks become throttled Rx
 * streams that forward to the presenter. The presenter answers through EmailView to switch between
 * a progress bar and the input group, to fill the field, or to drop the keyboard and cursor. Click
 * subscriptions live from onViewCreated to onDestroyView, and the dialog must be built with
 * newInstance because createPresenter requires "extra_tag".
 */
package com.talvovan.app.view.emailDilalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogEnterEmailBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import io.reactivex.disposables.CompositeDisposable
import app.ui.gone as collapse
import app.ui.hide
import app.ui.show
import app.di5.getInstance
import java.util.concurrent.TimeUnit
import app.util.hideKeyboard
import logging.Logger
import moxy.MvpAppCompatDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import com.jakewharton.rxbinding3.view.clicks
import app.support2.EmailView

class EnterEmailDialog : MvpAppCompatDialogFragment(), EmailView {

    @Suppress("LateinitUsage")
    @InjectPresenter
    internal lateinit var presenter: EnterEmailPresenter

    //region Views
    private val binding by viewBinding(DialogEnterEmailBinding::bind)
    //endregion

    //region Instances
    private val disposables = CompositeDisposable()
    //endregion

    //region Factory
    companion object {
        // Use this rather than the constructor, since createPresenter throws when the "extra_tag"
        // argument is absent.
        fun newInstance(tag: String): EnterEmailDialog {
            val dialog = EnterEmailDialog()
            val args = Bundle()
            args.putString("extra_tag", tag)

            dialog.arguments = args
            return dialog
        }
    }
    //endregion

    //region Lifecycle callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.CustomDialogInputAlert)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated here, and the binding delegate binds DialogEnterEmailBinding to
        // the view returned.
        return inflater.inflate(R.layout.dialog_enter_email, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear rather than dispose keeps the composite usable, so the subscriptions added when
        // the view is recreated are not disposed immediately.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst lets the first click through and drops any further clicks within 400 ms,
        // so a double tap sends one update request.
        disposables.add(
            binding.applyButton
                .clicks()
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(this::onApplyClick, this::onApplyError)
        )

        disposables.add(
            binding.cancelButton
                .clicks()
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCancelClick, this::onCancelError)
        )
    }
    //endregion

    //region EmailView methods
    override fun setLoading(isLoading: Boolean) {
        // The progress bar and the email group are shown one at a time, never both.
        if (isLoading) {
            binding.progressBar.show()
            binding.emailGroup.collapse()
        } else {
            binding.progressBar.hide()
            binding.emailGroup.show()
        }
    }

    override fun showEmail(email: String) {
        binding.emailInput.setText(email)
        // Puts the cursor after the last character; for an 11-character email the selection is 11.
        binding.emailInput.setSelection(email.length)
    }

    /**
     * Despite its name, this only hides the keyboard and cursor; the presenter calls it just
     * before navigating back.
     */
    override fun showError() {
        binding.emailInput.hideKeyboard()
        binding.emailInput.isCursorVisible = false
    }
    //endregion

    //region Rx callbacks
    private fun onApplyClick(unit: Unit) {
        // The text is read at click time and sent without any check in the dialog.
        presenter.updateEmail(binding.emailInput.text.toString())
        binding.emailInput.hideKeyboard()
    }

    private fun onApplyError(throwable: Throwable) {
        // After this handler runs the click stream has terminated, so later taps on that button
        // are not observed.
        Logger.logError(throwable)
    }

    private fun onCancelClick(unit: Unit) {
        presenter.onCancelClick()
    }

    private fun onCancelError(throwable: Throwable) {
        Logger.logError(throwable)
    }
    //endregion

    //region Presenter provider
    @ProvidePresenter
    internal fun createPresenter(): EnterEmailPresenter {
        // requireNotNull fails with the message "extra_tag" if the argument is missing; the tag is
        // handed to the presenter as its constructor parameter.
        return PresenterDependencies.ENTER_EMAIL_PRESENTER.getInstance(
            parameters = {
                parametersOf(
                    requireNotNull(arguments?.get("extra_tag"), { "extra_tag" })
                )
            }
        )
    }
    //endregion
}
