package app.checkout.state

import io.reactivex.Observable
import qs.b_2

/**
 * distanceGapProvider may be null; compositeDisposable takes part in equals.
 */
data class CheckoutTakeaway(
  val placeAddress: String,
  val distanceGapProvider: Observable<String>?,
  val workTime: String,
  val compositeDisposable: b_2
)
