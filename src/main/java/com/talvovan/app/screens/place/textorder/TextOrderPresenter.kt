/*
 * Drives a text-order screen in one of three modes: in full and additional orders it fetches
 * courier instructions and picks the "buy_items" entry, while in transfer mode it uses the
 * instruction passed in. The view shows that instruction's children as checkable items beside a
 * free-text comment. Selections and text are kept in presenter state, checkout is enabled from
 * that state, and analytics events are sent along the way. Submitting either navigates to transfer
 * creation with the instruction keys and text, or checks the transfer state before opening
 * payment.
 */
package com.talvovan.app.screens.place.textorder

import app.analytics10.EventSource
import app.analytics10.OrderAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.navigation2.Screens
import app.ui.insets.ErrorType
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.transfer.instructions.TextOrderInstruction
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.Singles
import logging.Logger
import threading.MainThreadScheduler
import moxy.InjectViewState
import app.navigation4.Router
import app.navigation4.TransitionAnimation
import app.order5.OrderType2 as OrderType
import app.order5.OrderView
import app.resources.AppResources
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.transfer.order.TransferOrderInteractor
import app.transfer.CreateTransferState

@InjectViewState
class TextOrderPresenter(
    private val orderMode: OrderType,
    private val transferInfo: PayTransferInfo?,
    private val placeName: String?,
    private val placeId: String?,
    private val extraInstruction: Instruction?,
    private val basketRepository: BasketRepository,
    private val apiRepository: ApiRepository,
    private val createTransferRepository: TransferOrderInteractor,
    private val schedulers: SchedulerProvider,
    private val analyticsSender: OrderAnalytics,
    private val navigator: Router,
    private val appResources: AppResources
) : BaseMvpPresenter<OrderView>() {

    /**
     * Set only on first attach, and true only for an additional order whose basket already has
     * dishes; it lets checkout be enabled without any comment text.
     */
    private var basketNotEmpty = false
    /**
     * The "buy_items" root found by the load, whose key leads every submitted list; it stays null
     * in transfer mode, and both order submissions do nothing while it is null.
     */
    private var selectedInstruction: Instruction? = null
    private var text: String = ""
    /**
     * Children of the root instruction, used to report 1-based positions and the list size in
     * selection analytics.
     */
    private var instructions: List<Instruction> = emptyList()
    /**
     * A set, so selecting the same instruction twice keeps one entry and one key on submit.
     */
    private val selectedInstructions = mutableSetOf<Instruction>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsSender.logPlaceEntered(placeName, placeId)
        analyticsSender.logOrderMode(orderMode, extraInstruction?.key == "buy_items")
        basketNotEmpty = (orderMode === OrderType.ADDITIONAL_ORDER && basketRepository.distinctDishCount > 0)
    }

    /**
     * Runs on every attach, not just the first, so instructions are fetched again or rebuilt each
     * time a view attaches.
     */
    override fun attachView(view: OrderView) {
        super.attachView(view)
        loadOrderData()
    }

    private fun loadOrderData() {
        when (orderMode) {
            OrderType.ADDITIONAL_ORDER -> loadInstructions()
            OrderType.FULL_ORDER -> loadInstructions()
            OrderType.TRANSFER -> {
                extraInstruction?.let { instructionBuy ->
                    instructions = instructionBuy.children ?: emptyList()
                    // Prefers the comment already stored in the transfer info, falling back to the
                    // current text, and goes through onTextChanged so checkout enablement is
                    // recomputed.
                    onTextChanged(transferInfo?.userComment ?: text)
                    showInstructions(instructionBuy)
                }
            }
        }
    }

    fun submitOrder() {
        // Logs the selection count and whether the comment has non-blank text before dispatching
        // on the mode.
        analyticsSender.logOrderConfirmed(placeName, placeId, selectedInstructions.size, text.isNotBlank())
        when (orderMode) {
            OrderType.ADDITIONAL_ORDER -> {
                openAdditionalOrder()
            }
            OrderType.FULL_ORDER -> {
                openFullOrder()
            }
            OrderType.TRANSFER -> {
                submitTransfer()
            }
        }
    }

    fun close() {
        analyticsSender.logPlaceSelected(placeName, placeId)
        navigator.finish()
    }

    fun onInstructionSelected(selectedInstruction: Instruction, selected: Boolean) {
        trackInstructionSelection(selectedInstruction, selected)
        if (selected) {
            selectedInstructions.add(selectedInstruction)
        } else {
            selectedInstructions.remove(selectedInstruction)
        }
    }

    fun reloadInstructions() {
        loadInstructions()
    }

    private fun trackInstructionSelection(instruction: Instruction, selected: Boolean) {
        // indexOf gives -1 for an instruction not in the list, so a position of 0 means unknown
        // and nothing is logged; the third child yields position 3.
        val selectionPosition = instructions.indexOf(instruction) + 1
        if (selectionPosition != 0) {
            if (selected) analyticsSender.logTaskSelected(
                placeName,
                placeId,
                instruction.name,
                selectionPosition,
                instructions.size
            )
            else analyticsSender.logTaskDeselected(
                placeName,
                placeId,
                instruction.name,
                selectionPosition,
                instructions.size
            )
        }
    }

    fun onTextChanged(text: String) {
        this.text = text
        // Writes the text back into the transfer info so submitTransfer passes it on to the
        // payment screen.
        transferInfo?.let { info -> info.userComment = text }
        // For example, "ab" leaves checkout disabled unless the basket flag is set, while "abc"
        // enables it.
        viewState.setCheckoutEnabled(basketNotEmpty || text.length >= 3)
    }

    fun onFocusChanged(isFocused: Boolean) {
        if (isFocused) {
            analyticsSender.logScreenAppear()
        }
    }

    private fun loadInstructions() {
        // Keeps the subscribing call site in the trace of downstream errors
        val breadcrumb = BreadcrumbException()
        apiRepository.getCourierInstructions()
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { viewState.showLoading(true) }
            .doFinally { viewState.showLoading(false) }
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
            .subscribe({ result ->
                val firstInstruction = result.instructions.firstOrNull { it.key == "buy_items" }
                if (firstInstruction != null) {
                    selectedInstruction = firstInstruction
                    instructions = firstInstruction.children ?: emptyList()
                    // The saved basket note fills in only when nothing has been typed yet, so a
                    // reload keeps the user's text.
                    onTextChanged(if (text.isEmpty()) basketRepository.note else text)
                    showInstructions(firstInstruction)
                }
            }, { error ->
                Logger.d(error)
                val errorInfo = error.toErrorInfo()
                when (errorInfo.type) {
                    // Network and unknown failures show the empty state, a forbidden response
                    // sends the user to phone sign-in, and any other error shows a message.
                    ErrorType.NO_INTERNET, ErrorType.UNKNOWN -> viewState.showEmpty()
                    ErrorType.API_FORBIDDEN -> navigator.goTo(Screens.authPhone())
                    else -> navigator.showMessage(TextContainer.StringTextContainer(appResources.errorMessage(errorInfo.message)))
                }
            })
            .addTo(disposables)
    }

    private fun showInstructions(instructionBuy: Instruction) {
        // Checked state is matched by id rather than object equality, so freshly loaded children
        // still show earlier selections.
        viewState.showOrderDetails(text, (instructionBuy.children ?: emptyList()).map {
            TextOrderInstruction(it, selectedInstructions.any { selected -> selected.id == it.id })
        })
    }

    private fun submitTransfer() {
        transferInfo?.let { info ->
            val newInstructions = mutableListOf<String>().apply {
                // Key order is the transfer's existing keys, then the passed-in instruction's key,
                // then the user's selections.
                addAll(info.instructions)
                extraInstruction?.let { add(it.key) }
                addAll(selectedInstructions.map { it.key })
            }.toList()

            // Keeps the subscribing call site in the trace of downstream errors
            val breadcrumb = BreadcrumbException()
            // Zipping with the two just values carries the list and the info into the success
            // callback together with the fetched state.
            Singles.zip(
                Single.just(newInstructions),
                Single.just(info),
                createTransferRepository.getTransferState2(newInstructions)
            )
                .observeOn(schedulers.uiScheduler())
                .doOnSubscribe { viewState.showLoading(true) }
                .doFinally { viewState.showLoading(false) }
                .observeOn(MainThreadScheduler.get())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, breadcrumb) }
                .subscribe({ (resultInstructions, resultInfo, createTransferState) ->
                    if (!handleTransferState(createTransferState)) {
                        navigator.goTo(
                            Screens.payOrder(null, resultInfo.copy(instructions = ArrayList(resultInstructions), finalPrice = createTransferState.finalPrice)),
                            TransitionAnimation.PopFade
                        )
                    }
                }, { error ->
                    Logger.d(error)
                    val errorInfo = error.toErrorInfo()
                    showError(appResources.errorMessage(errorInfo.message))
                })
                .addTo(disposables)
        }
    }

    /**
     * Returns true and shows a dialog with the state's own title when it carries an error message,
     * otherwise false.
     */
    private fun handleTransferState(createTransferState: CreateTransferState): Boolean =
        createTransferState.errorMessage?.let { error ->
            showError(error, createTransferState.errorTitle)
            return true
        } ?: false

    /**
     * Without a title the generic error string is used; the only button just dismisses the dialog.
     */
    private fun showError(errorMessage: String, errorTitle: Int = R.string.error) {
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(errorTitle),
            message = TextContainer.StringTextContainer(errorMessage),
            positiveButtonText = TextContainer.ResContainer(android.R.string.ok),
            positiveButtonAction = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }

    private fun openFullOrder() {
        // The note is stored even when the check below stops navigation.
        basketRepository.note = text
        // Navigation needs both the root instruction and a place id; otherwise the submit does
        // nothing more.
        if (selectedInstruction != null && placeId != null) {
            val instructions = ArrayList<String>().apply {
                add(selectedInstruction!!.key)
                addAll(selectedInstructions.map { it.key })
            }
            navigator.goTo(
                Screens.createTransfer(placeId, instructions, text),
                TransitionAnimation.PopFade
            )
        }
    }

    private fun openAdditionalOrder() {
        // Unlike the full order, the note is saved only when the root instruction exists, and the
        // place id comes from the basket's main place, which may be null.
        if (selectedInstruction != null) {
            basketRepository.note = text
            val instructions = ArrayList<String>()
            instructions.add(selectedInstruction!!.key)
            instructions.addAll(selectedInstructions.map { it.key })
            navigator.goTo(
                Screens.createTransfer(
                    basketRepository.state.mainPlace?.id,
                    instructions,
                    text
                ),
                TransitionAnimation.PopFade
            )
        }
    }

    /**
     * Carries the presenter's inputs plus an event source, which the constructor itself does not
     * take.
     */
    data class Args(
        val orderMode: OrderType,
        val transferInfo: PayTransferInfo?,
        val placeName: String?,
        val placeId: String?,
        val instruction: Instruction?,
        val source: EventSource
    )

    companion object

}
