/*
 * Loads delivery or pickup time slots for the current basket and lets the user choose a date and a
 * time in a bottom sheet. It seeds a local DeliveryTimeOptions from the basket session, requests
 * order verification on the I/O scheduler and handles the result on the UI thread. It then matches
 * the saved choice against the returned pages. Selections change only the local copy; onApply
 * writes it back to the session and signals listenerSubject. A failure on the first load closes
 * the sheet, while later failures show the error view with a reload action. The pending request is
 * disposed in onDestroy.
 */
package com.talvovan.app.screens.deliverytimeoptions

import app.basket2.DeliveryType
import app.cartorder.CartOrderAnalytics
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import app.basket.model.BasketSessionInteractor
import app.timeslots.DeliveryOptionsInteractor
import app.timeslots.DeliveryTimeOptions
import app.timeslots.DeliveryTimeSlotsView
import java.time.Instant
import java.util.concurrent.TimeUnit

@InjectViewState
class DeliveryTimeOptionsPresenter(
  private val interactor: DeliveryOptionsInteractor,
  private val listenerSubject: com.jakewharton.rxrelay2.PublishRelay<Unit>,
  private val sessionInteractor: BasketSessionInteractor,
  private val navigator: Router,
  private val analytics: CartOrderAnalytics,
  private val schedulers: SchedulerProvider,
  private val appResources: AppResources,
) : MvpPresenter<DeliveryTimeSlotsView>() {

  private val disposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * True until a response with a successful delivery entry arrives; it decides how errors are
   * shown.
   */
  private var firstLoad = true
  /**
   * A working copy of the session's choice, changed by user selections and written back only by
   * onApply.
   */
  private var selection = createInitialSelection()
  private var pages = emptyList<TimeSlotsPage>()

  private fun showErrorMessage(message: String) {
    viewState.showMessage(message = message)
    // Before any successful load there is nothing to show, so showLoading closes the sheet;
    // afterwards the error view with reload is shown instead.
    if (firstLoad) {
      viewState.showLoading()
    } else {
      viewState.setErrorVisible(isError = true)
    }
  }

  private fun logAndShowError(message: String, code: Int) {
    analytics.reportConfigFailed(
        error = message,
        errorCode = code,
        analyticsData = interactor.buildOrderInfo()
    )
    showErrorMessage(message = message)
  }

  private fun extractTimeSlotsPages(result: OrderVerifyResponse): List<TimeSlotsPage> {
    val delivery = result.orderVerifyList.deliveryOrderVerify
    val takeAway = result.orderVerifyList.takeawayOrderVerify
    // A null delivery type, a failed entry for the chosen type or null slot lists all produce an
    // empty page list.
    val page = when {
      selection.deliveryType == DeliveryType.DELIVERY && delivery is ResultResponse.Success -> {
        delivery.data.timeSlots.orEmpty()
      }

      selection.deliveryType == DeliveryType.TAKEAWAY && takeAway is ResultResponse.Success -> {
        takeAway.data.timeSlots.orEmpty()
      }
      else -> emptyList<TimeSlotsPage>()
    }
    return page
  }

  private fun handleVerifyResult(result: OrderVerifyResponse) {
    analytics.reportConfigLoaded(
        type = selection.deliveryType ?: DeliveryType.DELIVERY,
        analyticsData = interactor.buildOrderInfo()
    )
    val delivery = result.orderVerifyList.deliveryOrderVerify
    // Success or failure is taken from the delivery entry alone; if it is neither, only the
    // analytics call above runs.
    when {
      delivery is ResultResponse.Success -> {
        firstLoad = false
        pages = extractTimeSlotsPages(result)
        restoreSelection()
      }
      delivery is ResultResponse.Failure -> logAndShowError(
          message = delivery.error.message,
          code = delivery.error.code,
      )
    }
  }

  private fun createInitialSelection(): DeliveryTimeOptions {
    return DeliveryTimeOptions(
        deliveryType = sessionInteractor.deliveryType,
        timeSlotsPage = sessionInteractor.timeSlotsPage,
        timeSlot = sessionInteractor.timeSlot
    )
  }

  private fun restoreSelection() {
    // An unknown or missing saved key gives -1, which is coerced to 0. For example, a saved page
    // absent from the new response falls back to the first page.
    val pageIndex = pages.indexOfFirst { it.key == selection.timeSlotsPage?.key }.coerceAtLeast(0)
    val page = pages.getOrNull(pageIndex)
    val timePage = page?.slots

    // The same fallback applies to the slot. A null slot list gives index 0 and a null timeSlot.
    val timeIndex = timePage?.indexOfFirst { it.key == selection.timeSlot?.key }?.coerceAtLeast(0) ?: 0
    // The selection is replaced with objects from the fresh response, so stale session entries are
    // not carried forward.
    selection = selection.copy(timeSlotsPage = page, timeSlot = timePage?.getOrNull(timeIndex))
    viewState.showTimeSlotsPages(
        timeSlotsPages = pages,
        datePosition = pageIndex,
        timePosition = timeIndex
    )
  }

  private fun loadTimeSlots() {
    val single = interactor.verifyOrder(
        promo = sessionInteractor.promocode?.promo.orEmpty(),
        delivery = sessionInteractor.requireSelectedAddress(),
    )
        .subscribeOn(schedulers.ioScheduler())
        .doOnSubscribe {
          viewState.showContent()
        }
        .observeOn(schedulers.uiScheduler())
    val observer = io.reactivex.internal.observers.ConsumerSingleObserver<OrderVerifyResponse>(
        Consumer<OrderVerifyResponse> { result ->
          viewState.hideLoading()
          handleVerifyResult(result = result)
        },
        Consumer<Throwable> { error ->
          timber.log.Timber.Forest.d(error)
          // The error message shown comes from app resources for the mapped error type, not from
          // the throwable itself.
          val info = error.toErrorInfo()
          viewState.hideLoading()
          logAndShowError(
              message = appResources.errorMessage(type = info.type),
              code = info.code,
          )
        }
    )
    val breadcrumb = BreadcrumbException()
    // With the mapper, the error consumer receives a CompositeException that includes both the
    // original failure and the breadcrumb.
    single.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).onErrorResumeNext(CompositeErrorMapper(breadcrumb)).subscribe(observer)
    // Registering the observer lets onDestroy cancel a request still in flight.
    observer.addTo(disposables)
  }

  // Rethrows the failure together with the breadcrumb created where the request was subscribed.
  private class CompositeErrorMapper(private val breadcrumb: BreadcrumbException) : Function<Throwable, SingleSource<out OrderVerifyResponse>> {
    override fun apply(it: Throwable): SingleSource<out OrderVerifyResponse> {
      throw CompositeException(it, breadcrumb)
    }
  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    analytics.reportConfigAppear(interactor.buildOrderInfo())
    loadTimeSlots()
  }

  fun onApply() {
    analytics.reportConfigChosen(
        analyticsData = interactor.buildOrderInfo()
    )
    // The session is updated before the Unit signal fires, because the signal carries no data for
    // receivers.
    sessionInteractor.timeSlotsPage = selection.timeSlotsPage
    sessionInteractor.timeSlot = selection.timeSlot
    listenerSubject.accept(Unit)
    // Closes the sheet, which then collapses and finishes the screen.
    viewState.showLoading()
  }

  fun onDateSelected(position: Int) {
    val timeSlotsPage = pages.getOrNull(position) ?: return
    // A page at position 2 that is not today is reported as "2".
    val dateKey = if (timeSlotsPage.isToday) "today" else "$position"
    analytics.reportConfigDate(date = dateKey, analyticsData = interactor.buildOrderInfo())
    val timeSlots = timeSlotsPage.slots!!
    // A new date always starts on its first slot, matching the fragment's reset of the time
    // chooser to 0.
    selection = selection.copy(timeSlotsPage = timeSlotsPage, timeSlot = timeSlots[0])
    viewState.showTimeSlots(slots = timeSlots)
  }

  fun onCloseClicked() {
    viewState.showLoading()
  }

  fun onDoneClicked() {
    analytics.reportConfigClose(analyticsData = interactor.buildOrderInfo())
    // Reached when the fragment's sheet collapses.
    navigator.finish()
  }

  fun onReloadClicked() {
    analytics.reportConfigRetry(analyticsData = interactor.buildOrderInfo())
    viewState.setErrorVisible(isError = false)
    loadTimeSlots()
  }

  fun onTimeSelected(position: Int) {
    // Indexes into the slots of the currently selected date, which onDateSelected keeps in step
    // with the time chooser.
    val timeSlots = selection.timeSlotsPage?.slots ?: return
    val timeSlot = timeSlots.getOrNull(position) ?: return
    analytics.reportConfigTime(
        time = if (timeSlot.isAsap) "now" else hoursUntil(timeSlot).toString(),
        analyticsData = interactor.buildOrderInfo()
    )
    selection = selection.copy(timeSlot = timeSlot)
  }

  private fun hoursUntil(timeSlot: TimeSlot): Long {
    // A key that is not a number reports 0.
    val dateTimeKey = timeSlot.key.toIntOrNull() ?: return 0
    val instantKey = Instant.now().epochSecond
    // toHours truncates. A key 7200 seconds ahead of now gives 2, 5400 seconds gives 1, and a past
    // key gives zero or less.
    val keyHours = TimeUnit.SECONDS.toHours(dateTimeKey - instantKey)
    return keyHours
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

}
