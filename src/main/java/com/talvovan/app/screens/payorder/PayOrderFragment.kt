/*
 * Shows a list of payment methods for an order, with a pay button, and passes the user's choices
 * to a presenter that drives this view. The presenter is built from the two parcelable arguments
 * that newInstance stores. It fills the screen through showPaymentOptions, showSelectedPayment,
 * showProgress, showState and showBonusAmount. showPaymentOptions rebuilds the whole list, so it
 * must run before showSelectedPayment or showBonusAmount can find their rows. Row clicks and
 * swipes come back through onItemClick and onItemSwipe, and toolbar or home navigation goes
 * through isActive.
 */
package com.talvovan.app.screens.payorder

import eu.davidea.flexibleadapter.FlexibleAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bottomsheet.BaseFragment
import app.basket.items.PriceItem
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.checkout.AddCardItem
import app.ui.checkout.CreditCardItem
import app.ui.checkout.OrderMoneyWarningItem
import app.ui.checkout.PaymentTypeItem
import com.talvovan.app.databinding.FragmentPayOrderBinding
import com.talvovan.app.view.changedialog.DorveRaDialog
import com.talvovan.client.R
import app.payorder2.PayOrderView
import app.di3.PresenterDependencies
import app.di5.getInstance
import eu.davidea.flexibleadapter.items.IFlexible
import java.math.BigDecimal
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation2.Activatable
import app.order.items.DeliveryPriceItem
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.etc.PayOrderInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import app.ui.hide
import app.ui.show

class PayOrderFragment : BaseFragment(), PayOrderView, FlexibleAdapter.OnItemClickListener,
    FlexibleAdapter.OnItemSwipeListener, Activatable {

    companion object {
        const val ARG_ORDER_INFO = "ARG_ORDER_INFO"
        const val ARG_TRANSFER_INFO = "ARG_TRANSFER_INFO"

        /**
         * Either argument may be null. providePresenter reads both keys back with as?, so a
         * missing value reaches the presenter as null.
         */
        fun newInstance(
            orderInfo: PayOrderInfo?,
            transferInfo: PayTransferInfo?
        ): PayOrderFragment {
            val fragment = PayOrderFragment()
            fragment.arguments = Bundle()
                .apply {
                    putParcelable(ARG_ORDER_INFO, orderInfo)
                    putParcelable(ARG_TRANSFER_INFO, transferInfo)
                }

            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: PayOrderPresenter

    private val binding: FragmentPayOrderBinding by viewBinding(
        FragmentPayOrderBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * This fragment is passed in as the click and swipe listener, so the adapter calls back into
     * onItemClick and onItemSwipe.
     */
    private val paymentTypesAdapter = FlexibleAdapter<IFlexible<*>>(
        emptyList(),
        this,
        true
    ).apply { setMode(1) }

    /**
     * Points at the CASH row so showBonusAmount can update it without searching the list. Each
     * rebuild resets it to null, and it is set again only when CASH is allowed.
     */
    private var cashPaymentItem: PaymentTypeItem? = null
    /**
     * The dialogs are held here so onDestroy can dismiss any that are still showing.
     */
    private var changeDialog: DorveRaDialog? = null
    private var alertDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null

    override val title: String get() = "PayOrderScreen"

    override fun getLayoutId() = R.layout.fragment_pay_order

    /**
     * Tells the presenter the checkout is closing as a side effect, then always returns true,
     * which marks the home menu item as handled.
     */
    override fun isActive(): Boolean {
        presenter.onCheckoutClose()
        return true
    }

    /**
     * Each matching branch reports the choice to the presenter first, then toggles the row's
     * selection and redraws the whole list. Price and warning rows match no branch and return
     * false, so those clicks are not consumed.
     */
    override fun onItemClick(v: View?, position: Int): Boolean {
        val item = paymentTypesAdapter.getItem(position)
        when (item) {
            is CreditCardItem -> {
                presenter.selectCard(item.creditCard)
                // The toggle runs only for a real adapter position.
                if (position != -1) {
                    paymentTypesAdapter.toggleSelection(position)
                }
                paymentTypesAdapter.notifyDataSetChanged()
                return true
            }
            is PaymentTypeItem -> {
                presenter.selectPaymentType(item.paymentType)
                if (position != -1) {
                    paymentTypesAdapter.toggleSelection(position)
                }
                paymentTypesAdapter.notifyDataSetChanged()
                return true
            }
            is AddCardItem -> {
                // Passing null tells the presenter no saved card is chosen. The selection is
                // cleared first so only the add-card row ends up selected.
                presenter.selectCard(null)
                paymentTypesAdapter.clearSelection()
                if (position != -1) {
                    paymentTypesAdapter.toggleSelection(position)
                }
                paymentTypesAdapter.notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) = Unit

    /**
     * Swiping does not delete the card here; it only asks the presenter to confirm the deletion.
     * Rows that are not cards are already made unswipeable in showPaymentOptions.
     */
    override fun onItemSwipe(position: Int, direction: Int) {
        val item = paymentTypesAdapter.getItem(position)
        if (item is CreditCardItem) {
            presenter.confirmCardDelete(item.creditCard)
        }
    }

    /**
     * While loading, the spinner shows and the list and pay button are hidden. Passing false
     * reverses all three.
     */
    override fun showProgress(show: Boolean) {
        val binding = this.binding
        if (show) {
            binding.progress.show()
            binding.list.hide()
            binding.btPay.hide()
        } else {
            binding.progress.hide()
            binding.list.show()
            binding.btPay.show()
        }
    }

    /**
     * Does nothing when no CASH row exists. Otherwise it stores the amount on that row, where null
     * is allowed, and redraws only that row at its global position.
     */
    override fun showBonusAmount(amount: Int?) {
        val b = cashPaymentItem

        b?.let {
            it.changeAmount = amount
            paymentTypesAdapter.notifyItemChanged(paymentTypesAdapter.getGlobalPositionOf(it))
        }


    }

    /**
     * The button draws both the presenter's state and the price.
     */
    override fun showState(state: PayOrderPresenter.ButtonState, price: BigDecimal) {
        binding.btPay.applyState(state, price)
    }

    @ProvidePresenter
    fun providePresenter(): PayOrderPresenter {
        // The presenter is built with the order and transfer info read from the fragment
        // arguments.
        return PresenterDependencies.PAY_ORDER_PRESENTER.getInstance {
            parametersOf(
                arguments?.get(ARG_ORDER_INFO) as? PayOrderInfo,
                arguments?.get(ARG_TRANSFER_INFO) as? PayTransferInfo
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The change dialog is dismissed allowing state loss, so dismissing it after the state has
     * been saved does not fail. The other two dialogs are plain AlertDialogs.
     */
    override fun onDestroy() {
        changeDialog?.dismissAllowingStateLoss()
        alertDialog?.dismiss()
        confirmDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            // Home goes to isActive, which always returns true.
            android.R.id.home -> isActive()
            else -> super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * The toolbar's navigation icon and the home menu item both route to isActive. The touch
     * helper that enables swiping is attached to this list only here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener {
                isActive()
            }

            with(list) {
                adapter = paymentTypesAdapter
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                paymentTypesAdapter.setSwipeEnabled(true).itemTouchHelper.attachToRecyclerView(this)
            }

            btPay.setOnClickListener {
                presenter.onPayClick()
            }
        }
    }

    override fun setTitle(title: Int) {
        binding.toolbar.title = getString(title)
    }

    /**
     * Clears and rebuilds every row in a fixed order: the add-card row if ONLINE is allowed, then
     * saved cards, then the allowed payment types in the order written below whatever their order
     * in allowedPaymentTypes, then one price summary and the warning row. For example, allowed
     * [CASH, ONLINE] with two cards gives AddCard, card1, card2, CASH, price, warning: six rows.
     */
    override fun showPaymentOptions(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>,
        orderPrice: BigDecimal,
        deliveryPrice: BigDecimal,
        finalPrice: BigDecimal,
        discount: BigDecimal,
        orderType: OrderType,
        orderDeliveryFreePrice: BigDecimal,
        isCourier: Boolean,
        showPayWarningAnyway: Boolean
    ) {
        paymentTypesAdapter.clear()
        cashPaymentItem = null
        if (allowedPaymentTypes.contains(PaymentType.ONLINE)) {
            paymentTypesAdapter.addItem(AddCardItem())
        }
        // Inserting at the current count appends the cards after the add-card row when it is
        // present.
        paymentTypesAdapter.addItems(
            paymentTypesAdapter.getItemCount(),
            cards.map { CreditCardItem(it) })

        if (allowedPaymentTypes.contains(PaymentType.CARD)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.CARD))
        }
        if (allowedPaymentTypes.contains(PaymentType.SAMSUNG_PAY)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.SAMSUNG_PAY))
        }
        if (allowedPaymentTypes.contains(PaymentType.SBP)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.SBP))
        }
        if (allowedPaymentTypes.contains(PaymentType.CASH)) {
            val item = PaymentTypeItem(PaymentType.CASH)
            paymentTypesAdapter.addItem(item)
            cashPaymentItem = item
        }
        if (allowedPaymentTypes.contains(PaymentType.ANDROID_PAY)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.ANDROID_PAY))
        }
        if (allowedPaymentTypes.contains(PaymentType.PARTS)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.PARTS))
        }
        if (allowedPaymentTypes.contains(PaymentType.NETMONET)) {
            paymentTypesAdapter.addItem(PaymentTypeItem(PaymentType.NETMONET))
        }

        // For courier orders, the finalPrice goes into DeliveryPriceItem's deliveryPrice slot,
        // along with the pay-warning flag. Otherwise PriceItem receives the delivery price and the
        // total separately.
        if (isCourier) {
            paymentTypesAdapter.addItem(
                DeliveryPriceItem(
                    deliveryPrice = finalPrice,
                    orderPrice = orderPrice,
                    discount = discount,
                    discountTitle = getString(R.string.discount),
                    showPayOnZeroOrder = showPayWarningAnyway
                )
            )
        } else {
            paymentTypesAdapter.addItem(
                PriceItem(
                    deliveryPrice = deliveryPrice,
                    totalPrice = finalPrice,
                    discount = discount,
                    orderPrice = orderPrice,
                    discountTitle = getString(R.string.discount)
                )
            )
        }
        paymentTypesAdapter.addItem(OrderMoneyWarningItem())
        // Only saved cards can be swiped away; the adapter's items are swipeable unless told otherwise.
        paymentTypesAdapter.currentItems.forEach { it.isSwipeable = it is CreditCardItem }
    }

    /**
     * ONLINE with a card id matches the card row whose bindingId equals that id. ONLINE without an
     * id, like every other type, looks for a PaymentTypeItem carrying that type.
     */
    override fun showSelectedPayment(selectedPaymentType: PaymentType, selectedCard: String?) {
        val predicate: (Any?) -> Boolean = when (selectedPaymentType) {
            PaymentType.ONLINE -> if (selectedCard != null) {
                { (it as? CreditCardItem)?.creditCard?.bindingId == selectedCard }
            } else {
                { (it as? PaymentTypeItem)?.paymentType == selectedPaymentType }
            }
            else -> {
                { (it as? PaymentTypeItem)?.paymentType == selectedPaymentType }
            }
        }
        // addSelection adds to the current selection without clearing it. If nothing matches, the
        // selection stays unchanged.
        paymentTypesAdapter.currentItems
            .indexOfFirst(predicate)
            .takeIf { it != -1 }
            ?.let { paymentTypesAdapter.addSelection(it) }
    }
}
