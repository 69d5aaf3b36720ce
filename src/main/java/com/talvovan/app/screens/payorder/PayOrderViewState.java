/*
 * Records every PayOrderView call as a Moxy command and forwards it to each attached view, so a
 * view that attaches later gets the queued state replayed. Each method follows the same order:
 * build the command, pass it to viewCommands.beforeApply so the strategy can queue it, return if
 * no view is attached, call every view, then call afterApply. Five commands use
 * AddToEndSingleStrategy, so only the newest of each kind stays queued. The bonus amount uses
 * OneExecutionStateStrategy and is delivered once.
 */
package com.talvovan.app.screens.payorder;

import java.math.BigDecimal;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.pridanor.core.data.model.responses.cards.CreditCard;
import ru.pridanor.core.data.model.responses.orders.OrderType;
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType;

import app.payorder2.PayOrderView;

public class PayOrderViewState extends MvpViewState<PayOrderView> implements PayOrderView {

    @Override
    public void showState(PayOrderPresenter.ButtonState state, BigDecimal grandTotal) {
        SetButtonStateCommand command = new SetButtonStateCommand(state, grandTotal);
        // beforeApply runs before the view check, so the command is queued even with no view
        // attached. The early return then skips afterApply, leaving the command to be replayed
        // when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.showState(state, grandTotal);
        }

        // afterApply lets the strategy act once the views have received the command; for the
        // AddToEndSingleStrategy used here it leaves the queue as it is.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean visible) {
        ToggleProgressCommand command = new ToggleProgressCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.showProgress(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Wraps amount in an UpdateChangeAmountCommand. Since amount is an Integer, a null is stored
     * and forwarded as is, without unboxing.
     */
    @Override
    public void showBonusAmount(Integer amount) {
        UpdateChangeAmountCommand command = new UpdateChangeAmountCommand(amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.showBonusAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(int titleRes) {
        SetTitleCommand command = new SetTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.setTitle(titleRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentOptions(
            List<CreditCard> cards, List<? extends PaymentType> paymentTypes, BigDecimal subtotal,
            BigDecimal tax, BigDecimal courierDeliveryAmount, BigDecimal selfDeliveryAmount,
            OrderType selectedOrderType,
            BigDecimal bonus, boolean recurrentVisible, boolean cashSwitchVisible
    ) {
        // All ten arguments are held in the command so a later view receives the same values. A
        // newer call replaces the older queued one rather than adding to it.
        ShowCardListCommand command = new ShowCardListCommand(cards, paymentTypes, subtotal, tax, courierDeliveryAmount, selfDeliveryAmount, selectedOrderType, bonus, recurrentVisible, cashSwitchVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.showPaymentOptions(cards, paymentTypes, subtotal, tax, courierDeliveryAmount, selfDeliveryAmount, selectedOrderType, bonus, recurrentVisible, cashSwitchVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSelectedPayment(PaymentType paymentType, String recurrentCardId) {
        SetSelectedPaymentTypeCommand command = new SetSelectedPaymentTypeCommand(paymentType, recurrentCardId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayOrderView view : views) {
            view.showSelectedPayment(paymentType, recurrentCardId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showPaymentOptions with the exact arguments it was created from. Its tag string
     * differs from the method name, but the strategy here matches queued commands by class.
     */
    public class ShowCardListCommand extends ViewCommand<PayOrderView> {
        public final List<CreditCard> cards;
        public final List<? extends PaymentType> paymentTypes;
        public final BigDecimal subtotal;
        public final BigDecimal tax;
        public final BigDecimal courierDeliveryAmount;
        public final BigDecimal selfDeliveryAmount;
        public final OrderType selectedOrderType;
        public final BigDecimal bonus;
        public final boolean recurrentVisible;
        public final boolean cashSwitchVisible;

        ShowCardListCommand(
                List<CreditCard> cards, List<? extends PaymentType> paymentTypes, BigDecimal subtotal,
                BigDecimal tax, BigDecimal courierDeliveryAmount, BigDecimal selfDeliveryAmount,
                OrderType selectedOrderType,
                BigDecimal bonus, boolean recurrentVisible, boolean cashSwitchVisible
        ) {
            super("showCardList", AddToEndSingleStrategy.class);
            this.cards = cards;
            this.paymentTypes = paymentTypes;
            this.subtotal = subtotal;
            this.tax = tax;
            this.courierDeliveryAmount = courierDeliveryAmount;
            this.selfDeliveryAmount = selfDeliveryAmount;
            this.selectedOrderType = selectedOrderType;
            this.bonus = bonus;
            this.recurrentVisible = recurrentVisible;
            this.cashSwitchVisible = cashSwitchVisible;
        }

        @Override
        public void apply(PayOrderView view) {
            view.showPaymentOptions(cards, paymentTypes, subtotal, tax, courierDeliveryAmount, selfDeliveryAmount, selectedOrderType, bonus, recurrentVisible, cashSwitchVisible);
        }
    }

    /**
     * Carries the chosen payment type together with the card id. Both are replayed as one command,
     * so they cannot be restored out of step.
     */
    public class SetSelectedPaymentTypeCommand extends ViewCommand<PayOrderView> {
        public final PaymentType type;
        public final String cardId;

        SetSelectedPaymentTypeCommand(PaymentType type, String cardId) {
            super("setSelectedPaymentType", AddToEndSingleStrategy.class);
            this.type = type;
            this.cardId = cardId;
        }

        @Override
        public void apply(PayOrderView view) {
            view.showSelectedPayment(type, cardId);
        }
    }

    /**
     * Pairs the presenter's ButtonState with the grand total, so a replayed view shows the button
     * and the amount from the same call.
     */
    public class SetButtonStateCommand extends ViewCommand<PayOrderView> {
        public final PayOrderPresenter.ButtonState state;
        public final BigDecimal grandTotal;

        SetButtonStateCommand(PayOrderPresenter.ButtonState state, BigDecimal grandTotal) {
            super("setButtonState", AddToEndSingleStrategy.class);
            this.state = state;
            this.grandTotal = grandTotal;
        }

        @Override
        public void apply(PayOrderView view) {
            view.showState(state, grandTotal);
        }
    }

    public class SetTitleCommand extends ViewCommand<PayOrderView> {
        public final int titleRes;

        SetTitleCommand(int titleRes) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(PayOrderView view) {
            view.setTitle(titleRes);
        }
    }

    /**
     * Only the last visibility is queued, so a view attaching after showProgress(true) then
     * showProgress(false) receives just false.
     */
    public class ToggleProgressCommand extends ViewCommand<PayOrderView> {
        public final boolean visible;

        ToggleProgressCommand(boolean visible) {
            super("toggleProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PayOrderView view) {
            view.showProgress(visible);
        }
    }

    /**
     * Unlike the other commands, this one is applied once and then removed from the queue by
     * OneExecutionStateStrategy. If no view is attached, it still waits in the queue until one
     * attaches.
     */
    public class UpdateChangeAmountCommand extends ViewCommand<PayOrderView> {
        public final Integer amount;

        UpdateChangeAmountCommand(Integer amount) {
            super("updateChangeAmount", OneExecutionStateStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(PayOrderView view) {
            view.showBonusAmount(amount);
        }
    }

}
