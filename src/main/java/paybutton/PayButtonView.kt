/*
 * Draws the pay button's content into the views of one binding, based on a size bucket and a
 * personalization state. The render method stores the state, sets the content's minimum height and
 * picks a path by size. SMALL shows only a vertically centred logo. MEDIUM and LARGE pin the logo
 * to the top and then branch on the state to a method that fills the text, card number, network
 * icon and avatar. The views persist between calls, so every branch sets the visibility of all
 * four views and rewrites the layout parameters it depends on. The logo resource comes from the
 * SDK's language setting and the colour scheme.
 */
package paybutton

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import app.pay.LastUsedCard
import app.support3.CardTextFormatter
import app.support3.Language
import app.support3.currentLocale
import app.ui.PayResources
import app.ui.ViewVisibility
import app.telnotia.LanguageOption
import app.telnotia.PaySdk
import app.telnotia.PayIconRes
import app.telnotia.PayStringKeys
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaPayButtonBinding
import com.yandex.pay.core.ui.TelnoTiaButton

internal class PayButtonView(
    private val binding: TelnotiaPayButtonBinding
) {
    /**
     * Builds the card-number text from the last four digits and chooses the card network's icon.
     */
    private val textFormatter = CardTextFormatter(CardTextFormatter.TextStyle.PAY_BUTTON)
    /**
     * Starts as EmptyState. It is overwritten on every render and serves as the default state when
     * a caller passes none.
     */
    private var state: PayButtonState = PayButtonState.EmptyState

    /**
     * Decides which variant of the network icon to use. LIGHT and DARK are fixed; BY_THEME asks
     * PayResources about the current resources.
     */
    private fun isDarkTheme(colorScheme: TelnoTiaButton.ColorScheme): Boolean {
        return when (colorScheme) {
            TelnoTiaButton.ColorScheme.LIGHT -> false
            TelnoTiaButton.ColorScheme.DARK -> true
            TelnoTiaButton.ColorScheme.BY_THEME ->
                PayResources.isDarkTheme(requireContext().resources)
        }
    }

    private fun renderLarge(
        state: PayButtonState,
        colorScheme: TelnoTiaButton.ColorScheme,
        languageCode: Language
    ) {
        // Pins the logo to the top and clears the bottom constraint that renderSmall sets. Without
        // the clear, the logo would stay vertically centred after a switch from SMALL.
        val logoLayoutParams = binding.telnotiaLogo.layoutParams as ConstraintLayout.LayoutParams
        logoLayoutParams.topToTop = binding.root.id
        logoLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        binding.telnotiaLogo.layoutParams = logoLayoutParams

        // Only the Personalized branch differs from renderMedium. The when yields Unit, which is
        // what is returned.
        return when (state) {
            PayButtonState.EmptyState -> renderPayOnly(colorScheme, languageCode)
            is PayButtonState.OnlyCard -> renderCardOnly(state.card, colorScheme)
            is PayButtonState.OnlyAvatar -> renderAvatarOnly(
                state.avatar,
                colorScheme,
                languageCode
            )

            is PayButtonState.Personalized -> renderLargePersonalized(state, colorScheme)
        }
    }

    /**
     * LARGE with card and avatar: the card number is centred and the avatar is shown next to it.
     */
    private fun renderLargePersonalized(
        state: PayButtonState.Personalized,
        colorScheme: TelnoTiaButton.ColorScheme
    ) {
        // Resources are passed so the formatter can read localized format text.
        val text = textFormatter.format(requireContext().resources, state.card.last4Digits)
        val icon = textFormatter.iconRes(state.card.network, isDarkTheme(colorScheme))

        binding.telnotiaCardNumber.text = text
        // This is a relative call, so the icon sits at the start side: left in left-to-right
        // layouts and right in right-to-left ones.
        binding.telnotiaCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon,
            0,
            0,
            0
        )

        val cardNumberLayoutParams =
            binding.telnotiaCardNumber.layoutParams as ConstraintLayout.LayoutParams
        // A bias of 0.5 centres the card number between its horizontal constraints. The other card
        // renderers use 1, which pushes it to the end, so it must be reset here.
        cardNumberLayoutParams.horizontalBias = 0.5f
        binding.telnotiaCardNumber.layoutParams = cardNumberLayoutParams
        binding.telnotiaAvatar.setImageDrawable(state.avatar)
        binding.telnotiaLogo.setImageDrawable(
            PayResources.drawable(requireContext(), getLogoRes(colorScheme))
        )

        ViewVisibility.visible(binding.telnotiaLogo)
        ViewVisibility.gone(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.visible(binding.telnotiaCardNumber)
        ViewVisibility.visible(binding.telnotiaAvatar)
    }

    /**
     * Same logo constraints and state dispatch as renderLarge. Only the personalized case is drawn
     * differently.
     */
    private fun renderMedium(
        state: PayButtonState,
        colorScheme: TelnoTiaButton.ColorScheme,
        languageCode: Language
    ) {
        val logoLayoutParams = binding.telnotiaLogo.layoutParams as ConstraintLayout.LayoutParams
        logoLayoutParams.topToTop = binding.root.id
        logoLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        binding.telnotiaLogo.layoutParams = logoLayoutParams

        return when (state) {
            PayButtonState.EmptyState -> renderPayOnly(colorScheme, languageCode)
            is PayButtonState.OnlyCard -> renderCardOnly(state.card, colorScheme)
            is PayButtonState.OnlyAvatar -> renderAvatarOnly(
                state.avatar,
                colorScheme,
                languageCode
            )

            is PayButtonState.Personalized -> renderMediumPersonalized(state, colorScheme)
        }
    }

    /**
     * The visible result matches renderCardOnly: the card number is pushed to the end and the
     * avatar view stays gone, though its drawable is still replaced.
     */
    private fun renderMediumPersonalized(
        state: PayButtonState.Personalized,
        colorScheme: TelnoTiaButton.ColorScheme
    ) {
        val text = textFormatter.format(requireContext().resources, state.card.last4Digits)
        val icon = textFormatter.iconRes(state.card.network, isDarkTheme(colorScheme))

        binding.telnotiaCardNumber.text = text
        binding.telnotiaCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon,
            0,
            0,
            0
        )

        val cardNumberLayoutParams =
            binding.telnotiaCardNumber.layoutParams as ConstraintLayout.LayoutParams
        // A bias of 1 places the card number against its end constraint.
        cardNumberLayoutParams.horizontalBias = 1f
        binding.telnotiaCardNumber.layoutParams = cardNumberLayoutParams

        binding.telnotiaLogo.setImageDrawable(
            PayResources.drawable(
                requireContext(),
                getLogoRes(colorScheme)
            )
        )

        binding.telnotiaAvatar.setImageDrawable(state.avatar)
        ViewVisibility.visible(binding.telnotiaLogo)
        ViewVisibility.gone(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.visible(binding.telnotiaCardNumber)
        ViewVisibility.gone(binding.telnotiaAvatar)
    }

    /**
     * Used when there is nothing to personalize. It shows the localized pay string with the logo
     * drawn inside the same text view, so the separate logo view is hidden.
     */
    private fun renderPayOnly(colorScheme: TelnoTiaButton.ColorScheme, languageCode: Language) {
        binding.telnotiaPayNonePersonalizedText.text =
            PayResources.payString(requireContext(), languageCode, PayStringKeys.payButton)
        // This is an absolute call, so the logo sits on the right in both layout directions,
        // unlike the relative start icon used for card numbers.
        binding.telnotiaPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            getLogoRes(colorScheme),
            0
        )

        ViewVisibility.gone(binding.telnotiaLogo)
        ViewVisibility.visible(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.gone(binding.telnotiaCardNumber)
        ViewVisibility.gone(binding.telnotiaAvatar)
    }

    private fun renderAvatarOnly(
        avatar: Drawable,
        colorScheme: TelnoTiaButton.ColorScheme,
        languageCode: Language
    ) {
        binding.telnotiaPayNonePersonalizedText.text =
            PayResources.payString(requireContext(), languageCode, PayStringKeys.payButtonAvatar)
        // Clears the logo that renderPayOnly may have left on this text view, since the separate
        // logo view is shown here instead.
        binding.telnotiaPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        binding.telnotiaAvatar.setImageDrawable(avatar)
        binding.telnotiaLogo.setImageDrawable(
            PayResources.drawable(requireContext(), getLogoRes(colorScheme))
        )

        ViewVisibility.visible(binding.telnotiaLogo)
        ViewVisibility.visible(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.gone(binding.telnotiaCardNumber)
        ViewVisibility.visible(binding.telnotiaAvatar)
    }

    /**
     * Shows the card number with its network icon at the end, and hides both the pay text and the
     * avatar.
     */
    private fun renderCardOnly(card: LastUsedCard, colorScheme: TelnoTiaButton.ColorScheme) {
        val text = textFormatter.format(requireContext().resources, card.last4Digits)
        val icon = textFormatter.iconRes(card.network, isDarkTheme(colorScheme))

        binding.telnotiaCardNumber.text = text
        binding.telnotiaCardNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon,
            0,
            0,
            0
        )

        val cardNumberLayoutParams =
            binding.telnotiaCardNumber.layoutParams as ConstraintLayout.LayoutParams
        cardNumberLayoutParams.horizontalBias = 1f
        binding.telnotiaCardNumber.layoutParams = cardNumberLayoutParams
        binding.telnotiaLogo.setImageDrawable(
            PayResources.drawable(requireContext(), getLogoRes(colorScheme))
        )

        ViewVisibility.visible(binding.telnotiaLogo)
        ViewVisibility.gone(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.visible(binding.telnotiaCardNumber)
        ViewVisibility.gone(binding.telnotiaAvatar)
    }

    /**
     * Ignores the state and language entirely; only the logo is drawn.
     */
    private fun renderSmall(colorScheme: TelnoTiaButton.ColorScheme) {
        val logoLayoutParams = binding.telnotiaLogo.layoutParams as ConstraintLayout.LayoutParams
        logoLayoutParams.topToTop = binding.root.id
        // Constraining the logo to both the top and bottom of the root centres it vertically.
        // renderLarge and renderMedium undo this.
        logoLayoutParams.bottomToBottom = binding.root.id
        binding.telnotiaLogo.layoutParams = logoLayoutParams
        binding.telnotiaLogo.setImageDrawable(
            PayResources.drawable(requireContext(), getLogoRes(colorScheme))
        )
        ViewVisibility.visible(binding.telnotiaLogo)
        ViewVisibility.gone(binding.telnotiaPayNonePersonalizedText)
        ViewVisibility.gone(binding.telnotiaCardNumber)
        ViewVisibility.gone(binding.telnotiaAvatar)
    }

    // Russian logo for an explicit RU setting or a Russian system locale, English otherwise
    private fun getLogoRes(colorScheme: TelnoTiaButton.ColorScheme): Int {
        // The SDK configuration is read on every call, so a language change shows on the next
        // render. For example, SYSTEM with a German locale skips the Russian check and falls to
        // the else branch, giving English.
        val context = requireContext()
        val language = PaySdk.getInstance().config.language
        if (language == LanguageOption.SYSTEM && context.currentLocale().language == Language.RU.code)
            return getRussianLogoRes(colorScheme)
        return when (language) {
            LanguageOption.EN -> getEnglishLogoRes(colorScheme)
            LanguageOption.RU -> getRussianLogoRes(colorScheme)
            else -> getEnglishLogoRes(colorScheme)
        }
    }

    /**
     * For BY_THEME this checks the UI night mode rather than isDarkTheme. Any mode other than yes
     * or no, such as undefined, gives the light logo.
     */
    private fun getEnglishLogoRes(colorScheme: TelnoTiaButton.ColorScheme): Int {
        return when (colorScheme) {
            TelnoTiaButton.ColorScheme.LIGHT -> PayIconRes.englishLight

            TelnoTiaButton.ColorScheme.DARK -> PayIconRes.englishDark
            TelnoTiaButton.ColorScheme.BY_THEME -> when (PayResources.uiNightMode(requireContext())) {
                Configuration.UI_MODE_NIGHT_YES -> PayIconRes.englishDark
                Configuration.UI_MODE_NIGHT_NO -> PayIconRes.englishLight
                else -> PayIconRes.englishLight
            }
        }
    }

    /**
     * Mirrors getEnglishLogoRes with the Russian drawables, including the light fallback for an
     * undefined night mode.
     */
    private fun getRussianLogoRes(colorScheme: TelnoTiaButton.ColorScheme): Int {
        return when (colorScheme) {
            TelnoTiaButton.ColorScheme.LIGHT -> PayIconRes.russianLight

            TelnoTiaButton.ColorScheme.DARK -> PayIconRes.russianDark
            TelnoTiaButton.ColorScheme.BY_THEME -> when (PayResources.uiNightMode(requireContext())) {
                Configuration.UI_MODE_NIGHT_YES -> PayIconRes.russianDark
                Configuration.UI_MODE_NIGHT_NO -> PayIconRes.russianLight
                else -> PayIconRes.russianLight
            }
        }
    }

    /**
     * Every resource and string lookup goes through the root view's context.
     */
    private fun requireContext(): Context {
        return binding.root.context
    }

    /**
     * The entry point. Passing no state redraws with the stored one, for example after a width
     * change only.
     */
    fun render(
        size: ButtonSize,
        colorScheme: TelnoTiaButton.ColorScheme,
        languageCode: Language,
        state: PayButtonState = this.state
    ) {
        // Stored before dispatch, even for SMALL, which ignores it. A later render at MEDIUM or
        // LARGE without a state then still shows the personalization.
        this.state = state

        // Sets only the minimum height of the content view. The size-specific branch then arranges
        // the children.
        binding.telnotiaContent.setSize(size)
        return when (size) {
            ButtonSize.SMALL -> renderSmall(colorScheme)
            ButtonSize.MEDIUM -> renderMedium(state, colorScheme, languageCode)
            ButtonSize.LARGE -> renderLarge(state, colorScheme, languageCode)
        }
    }
}
