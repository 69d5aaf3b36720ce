/*
 * Takeaway details: place address, work time, an optional stream of distance text and a disposable
 * container.
 */
package app.checkout.state

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

data class CheckoutTakeaway(
  val placeAddress: String,
  val distanceGapProvider: Observable<String>?,
  val workTime: String,
  val compositeDisposable: CompositeDisposable
)
