/*
 * Builds a push-handler chain from setHandler calls and routes incoming data and new tokens
 * through it. handleData asks the chain whether any handler accepts the map. If none does and the
 * map parses as a rate-order event, it fetches the order and broadcasts it. handleNewToken runs
 * the chain's handlePush and then sends the token to the repository. Subscriptions collect in one
 * CompositeDisposable released by dispose.
 */
package push

import android.content.Context
import android.content.Intent
import app.auth.TalvovanRepository as ApiRepository
import app.auth.PushEvent
import app.mobile.MobileService
import app.mobile.MobileServiceType
import app.push.PushProviderData
import io.reactivex.rxkotlin.addTo
import ru.pridanor.core.data.PushRateOrder
import timber.log.Timber

class PushManager(
  private val context: Context,
  private val apiRepository: ApiRepository,
  private val mobileService: MobileService
) {
  private var initialHandler: PushHandler? = null
  private val disposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * Starts as null, because initialHandler is still null when this initializer runs.
   */
  private var currentHandler: PushHandler? = initialHandler

  /**
   * Appends to the chain in call order: setHandler(a) then setHandler(b) makes a the head and
   * links a to b.
   */
  fun setHandler(handler: PushHandler) {
    // The first registered handler starts the chain
    if (initialHandler == null) {
      initialHandler = handler
    }
    currentHandler?.setNextHandler(handler)
    currentHandler = handler
  }

  fun dispose() {
    disposables.dispose()
  }

  fun handleData(data: Map<String, String>) {
    if (data.isEmpty()) {
      return
    }
    // The rate-order branch runs only when no handler accepts the data, or when no handler is
    // registered.
    if (initialHandler?.tryHandle(data) == true) {
      return
    } else {
      PushEvent
          .parseFromMap(data)
          .takeIf { it == PushEvent.EVENT_RATE_ORDER }
          ?.also {
            handleRateOrder(data)
          }
    }
  }

  /**
   * Does nothing unless serviceType matches the active provider type; otherwise the chain
   * processes the data before the token upload starts.
   */
  fun handleNewToken(pushProviderData: PushProviderData, serviceType: MobileServiceType) {
    if (mobileService.providerType != serviceType) {
      return
    }
    initialHandler?.handlePush(pushProviderData, serviceType)
    apiRepository
        .updateFcmToken(pushProviderData)
        .subscribe({}, { Timber.e(it) })
        .also {
          it.addTo(disposables)
        }
  }

  private fun handleRateOrder(data: Map<String, String>) {
    // The order id is read under the first field name of EVENT_RATE_ORDER; if that key is absent,
    // nothing is fetched.
    data[PushEvent.EVENT_RATE_ORDER.fieldNames[0]]
        ?.let {
          apiRepository
              .getOrderInfo(id = it)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe({
                // Runs on the main thread because of observeOn; the ordered broadcast is limited
                // to this app's package, carries PushRateOrder under "pushClass", and names no
                // receiver permission.
                context.sendOrderedBroadcast(
                    Intent("talvovan-broadcast-app").setPackage(context.packageName).putExtra("pushClass", PushRateOrder(it.orderInfo)),
                    null
                )
              }, { Timber.e(it) })
              .also {
                it.addTo(disposables)
              }
        }
  }

  companion object
}
