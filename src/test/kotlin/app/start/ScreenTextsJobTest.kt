/*
 * Opens the app's screens under Robolectric, by taps or through the router, against AppServer, and
 * checks the English labels they show. Each test starts the app, signed in or not, and reaches a
 * screen. It then asserts that some shown text contains an expected phrase. The server runs for
 * the whole class, and the app is stopped after every test. Screens that need data, such as the
 * payment forms, first get a basket filled through the repositories.
 */
package app.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import bottommenu.BottomMenuItemView
import menuscreen.MenuItemBase
import app.di5.AppDependencies
import app.navigation2.Screens
import com.talvovan.app.screens.agreements.AgreementsFragment
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangeFragment
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.view.emailDilalog.EnterEmailDialog
import com.talvovan.authorization.code.AuthCodeFragment
import com.talvovan.authorization.phone.AuthPhoneFragment
import com.talvovan.client.R
import com.talvovan.pay.PayFragment
import com.talvovan.pay.PayScreenSource
import com.talvovan.pay.gatewayConfig.DefaultGateway
import com.talvovan.uikit.validationTextView.ValidationEditTextView
import di.AppInjections
import java.math.BigDecimal
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.AppServer
import testing.AppUser

/** The labels a user reads on the screens opened from the start: real words, no resource names, no unfilled formats. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenTextsJobTest {

    /**
     * One server serves every test of the class; only the app is restarted per test.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @After
    fun stop() = AppServer.stopApp()

    /**
     * Walks the tree depth-first: the view itself, then each child's subtree in order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the bottom bar's profile tab (the basket and help tabs open screens over the bar). */
    private fun openProfile(main: Activity): ProfileFragment {
        // The profile tab is the BottomMenuItemView tagged BadgeMenuItem; first throws when no
        // such tab exists, and the returned fragment's type comes from the return type.
        AppUser.tap(views(main.window.decorView).filterIsInstance<BottomMenuItemView>().first { it.tag == MenuItemBase.BadgeMenuItem })
        return AppUser.fragment(main)
    }

    private fun assertShows(main: Activity, text: String) {
        // A substring match over every shown text, so a label followed by a value, such as the
        // sent-to line, still matches; on failure all shown texts are printed.
        val shown = AppUser.screenTexts(main)
        assertTrue(shown.toString(), shown.any { text in it })
    }

    @Test
    fun signInByPhoneAndCode() {
        val main = AppUser.start()
        val profile = openProfile(main)
        assertShows(main, "Sign in to see your orders")
        AppUser.tap(profile.requireView(), R.id.cardButton)
        val phone = AppUser.fragment<AuthPhoneFragment>(main)
        assertShows(main, "Sign in with Alfa ID")
        // A full number, and no submit tap follows: the code screen is awaited right away.
        phone.requireView().findViewById<EditText>(R.id.phone_input)!!.setText("+79123456789")
        AppUser.idle()
        AppUser.fragment<AuthCodeFragment>(main)
        assertShows(main, "Enter the code from the SMS")
        assertShows(main, "We sent a code to")
    }

    @Test
    fun profileRowsAgreementsAndAccountDeletion() {
        val main = AppUser.start(signedIn = true)
        val profile = openProfile(main)
        // The Log out row is only looked up, not tapped.
        AppUser.row(profile.requireView(), "Log out")
        AppUser.tap(AppUser.row(profile.requireView(), main.getString(R.string.profile__legals)))
        val agreements = AppUser.fragment<AgreementsFragment>(main)
        assertShows(main, "Privacy policy")
        AppUser.tap(agreements.requireView(), R.id.deleteAccount)
        AppUser.fragment<DeleteAccountFragment>(main)
        assertShows(main, "Why are you leaving?")
    }

    @Test
    fun enterEmailFromItsLink() {
        val main = AppUser.start(signedIn = true)
        // The e-mail dialog opens from its deep link on the main screen.
        AppInjections.ROUTER.get().goTo(Screens.navigator.enterEmailScreen())
        AppUser.idle()
        AppUser.fragment<EnterEmailDialog>(main)
        assertShows(main, "Your e-mail")
    }

    @Test
    fun cashChangeAndNewCardForms() {
        val main = AppUser.start(signedIn = true)
        val api = AppDependencies.API_REPOSITORY.get()
        // The place and a dish are fetched with blocking API calls, so the basket is filled before
        // any screen opens.
        val place = api.getPlaceInfo("p-pizza", 55.7521, 37.6152).blockingGet().placeInfo
        val dish = api.getPlaceServices("p-pizza", true).blockingGet().categories.flatMap { it.subcategories }.flatMap { it.dishes }.first()
        AppDependencies.BASKET_REPOSITORY.get().setBasketDishes(mapOf(dish to 1), place)
        val router = AppInjections.ROUTER.get()
        router.goTo(Screens.navigator.basketScreen())
        AppUser.idle(20)
        // In the basket, the cash payment asks what the courier needs change from; another amount opens its own form.
        router.goTo(Screens.navigator.deliveryChangeScreen("tag_change", BigDecimal(700), listOf(BigDecimal(1000), BigDecimal(5000))))
        AppUser.idle()
        AppUser.fragment<DeliveryChangeFragment>(main)
        assertShows(main, "What will you pay with?")
        // Its "other amount" row (the list is not laid out yet) opens the custom form with these texts.
        router.goTo(Screens.navigator.customChange("tag_custom", R.string.delivery_custom_change__title,
            R.string.delivery_custom_change__error, null, BigDecimal(700)))
        AppUser.idle()
        AppUser.fragment<DeliveryCustomChangeFragment>(main)
        assertShows(main, "What amount will you pay with?")

        // The basket's new-card payment opens the card form.
        router.goTo(Screens.basketFlow().addCardScreen("tag_card", PayScreenSource.ORDER, DefaultGateway))
        AppUser.idle()
        val card = AppUser.fragment<PayFragment>(main)
        assertShows(main, "Add the card")
        val number = card.requireView().findViewById<ValidationEditTextView>(R.id.inputFieldOne)!!
        // The card number label is compared exactly, taken from the field's hint rather than from
        // the shown texts.
        assertEquals("Card number", number.validationField.hint.toString())
    }
}
