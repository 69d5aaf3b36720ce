/*
 * Shows the welcome screen by rendering WelcomeViewState and forwards taps on the address button
 * to WelcomePresenter. The layout comes from getLayoutId, and the binding is bound to that
 * inflated view. The presenter comes from dependency resolution in createPresenter.
 */
package com.talvovan.welcome

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.welcome.databinding.FragmentWelcomeBinding
import app.di5.resolve
import app.ui.insets.applyInsetsPadding
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import welcomedi.PlacesRepository
import app.welcome.WelcomeLayouts
import app.welcome.WelcomeView
import app.welcome.WelcomeViewState

public class WelcomeFragment : BaseFragment(), WelcomeView {
    private val binding: FragmentWelcomeBinding by viewBinding(CreateMethod.BIND)

    @InjectPresenter
    public lateinit var presenter: WelcomePresenter

    override fun getLayoutId(): Int = WelcomeLayouts.welcome

    public override val title: String
        get() = "WelcomeScreen"

    override fun render(state: WelcomeViewState) {
        binding.progressBar.isVisible = state.isLoading
        binding.title.text = state.header
        binding.subtitle.text = state.description
        binding.icon.setImageDrawable(state.drawable)
        // While loading, the button text is cleared so that only the progress bar signals the
        // pending request. Taps in that state are ignored by the presenter.
        binding.button.text = if (state.isLoading) null else state.nextButtonText
    }

    @ProvidePresenter
    public fun createPresenter(): WelcomePresenter = PlacesRepository.locationPicker.resolve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val root = binding.root
        root.applyInsetsPadding()
        binding.button.setOnClickListener(::onPickAddressClicked)
    }

    private fun onPickAddressClicked(v: View) {
        presenter.onPickAddressClicked()
    }
}
