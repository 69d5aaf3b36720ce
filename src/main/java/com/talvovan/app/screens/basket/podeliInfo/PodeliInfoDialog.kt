/*
 * Shows a bottom sheet with an empty title and a tappable link rendered from an HTML anchor. The
 * presenter is resolved through PresenterDependencies, using the tag string passed to newInstance
 * as its only parameter. When the sheet collapses, the presenter closes the screen. Create the
 * dialog through newInstance so that the tag argument exists before Moxy asks for the presenter.
 */
package com.talvovan.app.screens.basket.podeliInfo

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.ViewPodeliInfoBinding
import app.di3.PresenterDependencies
import io.reactivex.disposables.CompositeDisposable
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class PodeliInfoDialog : BottomSheetFragment<ViewPodeliInfoBinding>(), MvpView {

    companion object {
        private const val EXTRA_TAG = "extra_tag"

        /**
         * The tag is stored in the fragment arguments, so it survives recreation and is available
         * when providePresenter runs.
         */
        fun newInstance(tag: String) = PodeliInfoDialog().apply {
            arguments = Bundle().apply {
                putString(EXTRA_TAG, tag)
            }
        }
    }

    private val helper = CompositeDisposable()

    @InjectPresenter
    lateinit var presenter: PodeliInfoPresenter

    override val title = ""

    override fun onCollapsed() {
        presenter.closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without LinkMovementMethod, the anchor span is drawn but taps on it do nothing.
        binding.txtPodeliLink.movementMethod = LinkMovementMethod.getInstance()
        val htmlStr = "<a href=https://podeli.ru>podeli.ru</a>"
        // FROM_HTML_MODE_LEGACY turns the anchor into a URL span that the movement method can
        // open.
        binding.txtPodeliLink.text =
            HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.txtPodeliLink.setLinkTextColor(Color.BLACK)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: FrameLayout,
    ) = ViewPodeliInfoBinding.inflate(inflater, container, false)

    /**
     * Moxy calls this through the generated binder. A missing tag argument throws
     * IllegalArgumentException naming the key.
     */
    @ProvidePresenter
    fun providePresenter(): PodeliInfoPresenter =
        PresenterDependencies.PODELI_INFO_PRESENTER.resolve {
            parametersOf(
                arguments?.get(EXTRA_TAG) ?: throw IllegalArgumentException(EXTRA_TAG)
            )
        }
}
