/*
 * Lays a pay button out at two widths under Robolectric and checks which of its child views show.
 * After the SDK is initialised and the button is given a last-used card, an 800-pixel layout is
 * expected to show the masked last four digits. A 200-pixel layout is expected to hide them and
 * keep the logo.
 */
package pay

import android.os.Looper
import android.view.View
import app.pay.CardNetwork
import app.pay.LastUsedCard
import app.telnotia.LanguageOption
import app.telnotia.PayConfig
import app.telnotia.PaySdk
import app.telnotia.TelnoTiaEnvironment
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.databinding.TelnotiaPayButtonBinding
import com.yandex.pay.core.ui.TelnoTiaButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** 1.10: the pay button shows the last used card when it is wide enough. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayButtonTest {
    @Test
    fun showsTheLastCardByWidth() {
        val context = RuntimeEnvironment.getApplication()
        // Initialisation comes first; the button and its personalization are set up only after the
        // SDK has its config, in the sandbox environment.
        PaySdk.initialize(context, PayConfig(Merchant("m-1", "Talvovan", "https://talvovan.example"), TelnoTiaEnvironment.SANDBOX, LanguageOption.EN))
        val button = TelnoTiaButton(context)
        // The last four digits, "1111", are what the wide layout is expected to show after the
        // two-dot mask; the second argument is passed as null.
        button.setPersonalization(LastUsedCard(CardID("card-x1"), CardNetwork.Visa, "1111"), null)
        // bind looks up the child views already inside the button rather than inflating new ones,
        // so the assertions read the same views the button changes.
        val binding = TelnotiaPayButtonBinding.bind(button)

        button.layout(0, 0, 800, 150)
        // Idling the main looper runs whatever the layout posted, so text and visibility are read
        // after the button has reacted to its new width.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("•• 1111", binding.telnotiaCardNumber.text.toString())
        assertEquals(View.VISIBLE, binding.telnotiaCardNumber.visibility)

        // A second layout narrows the same button to 200 pixels; the card number is then expected
        // to be GONE while the logo stays VISIBLE.
        button.layout(0, 0, 200, 150)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.telnotiaCardNumber.visibility)
        assertEquals(View.VISIBLE, binding.telnotiaLogo.visibility)
    }
}
