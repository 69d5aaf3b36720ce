/*
 * Loads courier instructions, keeps only those marked for the main menu section, and drives the
 * view and navigation from the result. Each time a view attaches, loadInstructions subscribes to
 * the repository call and shows progress for the duration. The outcome becomes either a list on
 * screen, a no-internet placeholder, a redirect to auth, or a message followed by closing the
 * screen. The last loaded list is kept so that clicks can report their 1-based position to
 * analytics before the order screen opens. Subscriptions live in a CompositeDisposable that is
 * cleared in onDestroy.
 */
package com.talvovan.app.screens.instructions

import app.analytics10.EventSource
import app.auth.TalvovanRepository as ApiRepository
import logging.Logger
import navigation2.MenuSection
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation2.Screens
import app.order5.OrderType2 as OrderType
import app.resources.AppResources
import app.navigation4.Router
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import ru.pridanor.core.data.model.responses.transfer.instructions.InstructionsList
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import io.reactivex.disposables.CompositeDisposable
import app.scheduler.SchedulerProvider
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import transfer.TransferInstructionsView
import courier.tutorial.TutorialAnalytics
import app.ui.insets.ErrorInfo
import app.ui.insets.ErrorType
import app.ui.insets.disposedBy
import app.ui.insets.toErrorInfo as errorInfo

@InjectViewState
class InstructionsPresenter(
    private val orderInfo: PayTransferInfo,
    private val apiRepository: ApiRepository,
    private val schedulers: SchedulerProvider,
    private val analyticsSender: TutorialAnalytics,
    private val navigator: Router,
    private val appResources: AppResources,
) : MvpPresenter<TransferInstructionsView>() {
    /**
     * This holds the subscription of every load, including reloads, until onDestroy disposes them
     * all.
     */
    private val disposables = CompositeDisposable()
    /**
     * This holds the last filtered list; onInstructionClick reads it for position and count.
     */
    private var instructions: List<Instruction> = emptyList()

    private fun loadInstructions() {
        // Progress is turned on at subscription and off in doFinally, so it is hidden after
        // success, error or disposal.
        val single = apiRepository.getCourierInstructions()
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { viewState.toggleProgress(true) }
            .doFinally { viewState.toggleProgress(false) }

        val subscriber = ConsumerSingleObserver<InstructionsList>(
            {
                // Instructions whose visible field is anything other than MenuSection.MAIN are
                // dropped before they are stored and shown.
                instructions = it.instructions.filter { instruction ->
                    instruction.visible == MenuSection.MAIN
                }
                viewState.showInstructions(instructions)
            },
            {
                Logger.d(it)

                val errorInfo: ErrorInfo = it.errorInfo()
                // NO_INTERNET and UNKNOWN show the retry placeholder, API_FORBIDDEN replaces this
                // screen with auth, and every other type shows the error message and closes the
                // screen.
                when (errorInfo.type) {
                    ErrorType.NO_INTERNET,
                    ErrorType.UNKNOWN,
                    -> viewState.showNoInternet()
                    ErrorType.API_FORBIDDEN -> navigator.replace(Screens.authScreen())
                    else -> {
                        navigator.showMessage(errorInfo.message)
                        navigator.finish()
                    }
                }
            }
        )

        // The breadcrumb is created here, at subscription time, so its stack trace records the
        // path into loadInstructions; the mapper rethrows any error as a CompositeException
        // carrying it.
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(BreadcrumbErrorMapper(breadcrumb))
            .subscribe(subscriber)
        subscriber.disposedBy(disposables)
    }

    /**
     * Instructions are loaded on every view attach, not only the first.
     */
    override fun attachView(view: TransferInstructionsView?) {
        super.attachView(view)
        loadInstructions()
    }

    fun onBackClicked() {
        analyticsSender.onBackPressed()
        navigator.finish()
    }

    fun onInstructionClick(instruction: Instruction) {
        // Position is 1-based: the second of five instructions reports 2 and 5. An instruction
        // missing from the list gives indexOf -1, which is reported as 0.
        analyticsSender.onTaskSelected(instruction.name, instructions.indexOf(instruction) + 1, instructions.size)
        navigator.goTo(
            screen = Screens.navigator.orderScreen(
                orderType = OrderType.TRANSFER,
                eventSource = EventSource.COURIER,
                payTransferInfo = orderInfo,
                instruction = instruction
            )
        )
    }

    fun reload() {
        loadInstructions()
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    /**
     * Screen-start and task-appear analytics are sent once per presenter, whereas loading runs on
     * every attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analyticsSender.onScreenStart()
        analyticsSender.onTaskAppear()
    }
}
