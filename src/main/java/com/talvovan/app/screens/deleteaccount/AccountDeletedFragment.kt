/*
 * Shows a bottom sheet that confirms the account was deleted and offers only a close button. Moxy
 * gets AccountDeletedPresenter from providePresenter, which resolves it from PresenterDependencies
 * with the fragment tag. Tapping close calls goBack, which pops navigation back to that tag.
 */
package com.talvovan.app.screens.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentAccountDeletedBinding
import com.talvovan.client.R
import app.di3.PresenterDependencies
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.MvpView
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class AccountDeletedFragment : MvpBottomSheetDialogFragment(), MvpView {

    @InjectPresenter
    lateinit var presenter: AccountDeletedPresenter

    private val binding: FragmentAccountDeletedBinding by viewBinding(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, so that the sheet gets the
        // no-title bottom sheet theme.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme_NullShape_SkipCollapsed)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_account_deleted, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            close.setOnClickListener { presenter.goBack() }
        }
    }

    /**
     * Moxy calls this instead of a no-arg constructor, so the presenter is kept across
     * configuration changes. A null tag is passed on as an empty string.
     */
    @ProvidePresenter
    fun providePresenter(): AccountDeletedPresenter {
        // The fragment tag is handed to the presenter as its only parameter
        return PresenterDependencies.ACCOUNT_DELETED_PRESENTER.resolve(
            parameters = { parametersOf(tag.orEmpty()) },
        )
    }
}
