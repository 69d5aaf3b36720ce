/*
 * Shows the phone-entry step of authorization and forwards every user action to
 * AuthPhonePresenter, which Moxy builds through providePresenter and which pushes
 * AuthPhoneViewState back through renderState. Text typed into phoneInput goes through the phone
 * formatter to presenter.onPhoneChanged, and clicks and the back press go to presenter handlers.
 * Arguments must come from newInstance, because the tag and skip flag are read back by those keys.
 */
package com.talvovan.authorization.phone

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.insets.applyInsetsPadding
import app.util.attachPhoneFormatter
import app.util.getAnnotatedText
import app.util.getRootContext
import app.util.hideKeyboard
import authorization.di.AuthKoinProvider
import authphone.AuthPhoneView
import authphone.AuthPhoneViewState
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.authorization.R
import com.talvovan.authorization.databinding.FragmentAuthPhoneBinding
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.delegates.createDisposableDelegate

class AuthPhoneFragment : MvpAppCompatFragment(), AuthPhoneView {

    private val binding: FragmentAuthPhoneBinding by viewBinding(CreateMethod.BIND)
    private val disposables: CompositeDisposable by createDisposableDelegate()

    /**
     * Read on first use. A missing or non-Boolean "skip_tag" argument throws
     * IllegalArgumentException, so the bundle from newInstance must be set as arguments before
     * renderState runs.
     */
    private val isSkippable: Boolean by lazy {
        requireNotNull(arguments?.get("skip_tag") as? Boolean) { "skip_tag" }
    }

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    @InjectPresenter
    lateinit var presenter: AuthPhonePresenter

    @ProvidePresenter
    fun providePresenter(): AuthPhonePresenter {
        // Moxy calls this to build the presenter. The optional "extra_tag" argument becomes its
        // tag, or null when absent, and that tag decides where close and skip results are sent.
        return AuthKoinProvider.AUTH_PHONE_PRESENTER.get(parameters = {
            val tag = arguments?.get("extra_tag") as? String
            parametersOf(tag)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for the SMS receive permission every time the fragment is created, including after
        // recreation.
        permissionLauncher.launch(arrayOf(Manifest.permission.RECEIVE_SMS))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_auth_phone, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. It handles
        // one back press, then disables itself so a later press falls through to the next handler
        // in the dispatcher.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    presenter.onCloseClick()
                    isEnabled = false
                }

            })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after the view hierarchy's saved state has been restored, and each change the
        // formatter reports is passed to presenter.onPhoneChanged.
        binding.phoneInput.attachPhoneFormatter(presenter::onPhoneChanged)
        // Puts the leading "+" back once the field has been cleared with backspace.
        binding.phoneInput.setOnKeyListener { _, keyCode, event ->
            val isBackspaceDown = keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP
            if (isBackspaceDown && binding.phoneInput.text.isNullOrEmpty()) {
                binding.phoneInput.run {
                    setText("+")
                    setSelection(length())
                }
                // Returning true consumes the key event, while false lets the field handle it
                // normally.
                true
            } else {
                false
            }
        }
    }

    /**
     * Loading disables the input and the button and blanks the button text. For example, isLoading
     * = true with isSendSmsVisible = true leaves an empty, disabled button beside the visible
     * progress bar.
     */
    override fun renderState(state: AuthPhoneViewState) = with(binding) {
        progressBar.isVisible = state.isLoading
        phoneInput.isEnabled = !state.isLoading
        submitButton.isEnabled = !state.isLoading
        submitButton.isVisible = state.isSendSmsVisible
        // The skip hint is shown only when the screen was opened as skippable.
        phoneHintView.isGone = !isSkippable
        if (state.isLoading) {
            submitButton.text = null
        } else {
            submitButton.setText(R.string.auth_login)
        }
    }

    override fun showLoading() {
        binding.phoneInput.hideKeyboard()
    }

    override fun hideLoading() {
        // Hands a fixed authorization URI to whichever activity handles ACTION_VIEW. The presenter
        // reaches this right after calling showLoading.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://id.alfabank.ru/oidc/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://api.delivery.example/v1.6/auth/alfaid&scope=openid profile email phone addressfl&state=1234")
            )
        )
    }

    /**
     * Each view forwards its click to one presenter handler, used as named. The container also
     * gets window-inset padding, and titleView shows the annotated privacy-policy text.
     */
    private fun bindListeners() = binding.run {
        subtitleView.setOnClickListener { presenter.onCloseClick() }
        phoneHintView.setOnClickListener { presenter.onSkipClick() }
        hintView.setOnClickListener { presenter.onLoginClick() }
        submitButton.setOnClickListener { presenter.onSendSmsClick() }
        titleView.setOnClickListener { presenter.onPrivacyClick() }
        countryView.setOnClickListener { presenter.onAlfaIdClick() }
        container.applyInsetsPadding()
        titleView.text = getRootContext().getAnnotatedText(R.string.auth_privacy_policy)
    }

    companion object {
        /**
         * Returns only the arguments bundle, not a fragment. Its keys must stay in step with those
         * read by isSkippable and providePresenter.
         */
        fun newInstance(tag: String?, isSkippable: Boolean): Bundle {
            return bundleOf(
                "extra_tag" to tag,
                "skip_tag" to isSkippable
            )
        }
    }
}
