/*
 * A screen where the user enters a code sent by SMS to the phone number given in the arguments.
 * Each text change in the code field goes to the presenter's verifyCode, and the presenter updates
 * the screen through showState, showSuccess, showMessage, showError and close. In onCreate the
 * fragment starts the SMS user consent flow and registers a broadcast receiver. When a consent
 * intent arrives, the fragment launches it, and the last word of the approved message is typed
 * into the code field, which triggers verification again. The receiver is unregistered in
 * onDestroy.
 */
package com.talvovan.authorization.code

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.talvovan.authorization.R
import com.talvovan.authorization.databinding.FragmentAuthCodeBinding
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import app.util.hideKeyboard
import app.util.showKeyboard

import ui.toast.ToastPresenter

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import app.ui.bottomsheet.BaseFragment

import auth.code.AuthCodeView
import auth.code.AuthCodeViewState

import app.ui.insets.applyInsetsPadding

import authorization.di.AuthKoinProvider

import app.di5.resolve

class AuthCodeFragment(
    private val toast: ToastPresenter,
) : BaseFragment(), AuthCodeView {

    override val title: String = "AuthCodeScreen"

    override fun getLayoutId(): Int =
        R.layout.fragment_auth_code

    private val binding: FragmentAuthCodeBinding by viewBinding()

    /**
     * The phone is read from the arguments on first use. Because the fallback is null, this throws
     * IllegalArgumentException when ARG_PHONE is missing or is not a String.
     */
    private val phone: String by lazy(RequiredArgument(this, ARG_PHONE, null))

    @InjectPresenter
    lateinit var presenter: AuthCodePresenter

    /**
     * Registration happens during construction, because registerForActivityResult must be called
     * before the fragment is started.
     */
    private val smsLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        onSmsResult(result)
    }

    override fun showState(state: AuthCodeViewState) {
        binding.messageView.text = state.description
        binding.progressBar.isVisible = state.isLoading
        binding.resendView.isEnabled = !state.isLoading
        binding.errorView.isVisible = state.isError
        // The background is set for every state, so leaving the error state brings back the
        // primary drawable.
        binding.codeInput.background = when {
            state.isError -> androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.icon_secondary)
            else -> androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.icon_primary)
        }
    }

    override fun showSuccess() {
        binding.codeInput.text.clear()
    }

    override fun showMessage(text: String) {
        binding.resendView.text = text
    }

    override fun showError(errorMessage: String) {
        toast.show(requireContext(), errorMessage)
    }

    override fun close() {
        binding.codeInput.hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered in onCreate and unregistered in onDestroy, so it stays active
        // while the view is destroyed and recreated.
        registerSmsReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(smsReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.container.applyInsetsPadding()
        binding.resendView.setOnClickListener(this::onResendClicked)
        // The change-phone button calls onSubmitClicked, which calls presenter.back().
        binding.changePhoneView.setOnClickListener(this::onSubmitClicked)
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This fires on every edit, including setText from onSmsResult and the clear in
                // showSuccess, so the presenter also receives empty and partial codes.
                presenter.verifyCode(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.codeInput.showKeyboard()
    }

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action.equals("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")) {

                val extras = intent.extras
                val status = intent.extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status

                // Only a SUCCESS status with extras goes further; any other status code is
                // ignored.
                if (status.statusCode == CommonStatusCodes.SUCCESS && extras != null) {
                    // The method returns without launching anything when the consent intent extra
                    // is absent.
                    val messageIntent = extras.getParcelable<Intent>(
                        "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
                    ) ?: return
                    try {
                        // This shows the system consent prompt, and the user's answer comes back
                        // through smsLauncher to onSmsResult.
                        smsLauncher.launch(messageIntent)
                    } catch (ex: ActivityNotFoundException) {
                        // Ignored: no activity can handle the consent intent
                    }
                }
            }
        }
    }

    private fun registerSmsReceiver() {

        val client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(requireActivity())
        // The client waits for one incoming message from the given sender, and the matching
        // broadcast is delivered to smsReceiver.
        client.startSmsUserConsent("ExampleSender")

        val intent = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // From API 26 the overload with flags is used, with RECEIVER_EXPORTED so that broadcasts
        // from another app can reach the receiver. Both branches deliver only from broadcasters
        // that hold the SEND permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(
                smsReceiver,
                intent,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                smsReceiver,
                intent,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null
            )
        }
    }

    /**
     * Moxy calls this through the binder's providePresenter. It passes AUTH_CODE_PRESENTER and a
     * parameter list to resolve: first the tag (null if it is missing or not a String), then the
     * phone.
     */
    @ProvidePresenter
    fun createPresenter(): AuthCodePresenter = resolve<AuthCodePresenter>(
        AuthKoinProvider.AUTH_CODE_PRESENTER
    ) {
        org.koin.core.parameter.parametersOf(
            arguments?.get(ARG_TAG) as? String,
            phone
        )
    }

    private fun onSmsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Only the text after the last space is kept: "Your code is 1234" gives "1234", and a
            // message without spaces is used whole.
            result.data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")?.let { message ->
                binding.codeInput.setText(message.split(" ").last())
            }
        }
    }

    private fun onSubmitClicked(view: View) = presenter.back()

    private fun onResendClicked(view: View) = presenter.resend()

    companion object {

        private const val ARG_TAG = "ARG_TAG"

        private const val ARG_PHONE = "ARG_PHONE"

        // Builds the bundle that createPresenter and the phone property read. The tag may be null,
        // but the phone must be present.
        fun createArguments(
            tag: String?,
            phone: String,
        ) = bundleOf(
            ARG_TAG to tag,
            ARG_PHONE to phone,
        )
    }
}
