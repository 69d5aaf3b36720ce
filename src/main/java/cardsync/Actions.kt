package cardsync

import android.net.Uri
import app.pay.Outcome
import com.yandex.pay.core.data.CardID
import com.yandex.pay.core.data.PaymentMethodInfo

/** Something that happened in the pay sheet, handed to the store's dispatcher. */
interface Action

/** The card binding finished: [succeeded] or not, [notFinished] when a 3-D Secure page was opened. */
class AuthResult(val succeeded: Boolean, val notFinished: Boolean) : Action

/** Open [uri] (the 3-D Secure page) in the pay sheet. */
class OpenUrlEvent(val uri: Uri) : Action

class ErrorState(val outcome: Outcome) : Action

/** The card [cardId] is the one to pay with. */
class CardDetailsEvent(val cardId: CardID, val paymentMethod: PaymentMethodInfo?) : Action

/** The pay sheet opens; the store starts empty. */
object InitAction : Action

/** Start (again): with a stored sign-in, load the account's cards and validate the order. */
object Load : Action

/** The host asks to pay the order: sign in first when there is no stored sign-in. */
object RequestPay : Action

/** Forget the account's backend session. */
object Refresh : Action

/** Forget the sign-in and everything loaded with it. */
object Reset : Action

object Dispose : Action

/** Pay the order with the selected card. */
object Checkout : Action

class SetCardsOrigin(val fromCardsList: Boolean) : Action

/** Signed in with [token] (the account's [uid] when known). */
class SyncWithToken(val token: String, val uid: String?) : Action

/** Signed in again from another screen: also go back to the payment screen. */
class SyncWithRouterToken(val token: String, val uid: String?) : Action

object SyncFinished : Action

/** The sign-in was cancelled or failed: the pay sheet closes. */
object SyncFailed : Action
