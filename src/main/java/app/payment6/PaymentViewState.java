/*
 * Records PaymentView calls as Moxy commands, so a reattached view receives the payment page or
 * payment URL again. Each method records its command with beforeApply, forwards the call to every
 * attached view, then calls afterApply. With no view attached, the method returns early and the
 * command waits for the next attach. Both commands keep only their latest instance, so a reattach
 * replays the most recent call of each.
 */
package app.payment6;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponseBody;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {
    /**
     * The URL and the response body are stored as a pair, and the command is not dropped after
     * delivery, so every reattach opens the page again with both.
     */
    @Override
    public void openPaymentPage(String url, PaymentResponseBody data) {
        PaymentViewState.LoadUrlCommand command = new PaymentViewState.LoadUrlCommand(url, data);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PaymentView view = (PaymentView)iterator.next();
            view.openPaymentPage(url, data);
        }
        viewCommands.afterApply(command);
    }

    /**
     * OpenBankAppCommand keeps paymentUrl in its bankAppUrl field, and apply passes it back to
     * showPaymentUrl.
     */
    @Override
    public void showPaymentUrl(String paymentUrl) {
        PaymentViewState.OpenBankAppCommand command = new OpenBankAppCommand(paymentUrl);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while (iterator.hasNext()) {
            PaymentView view = (PaymentView) iterator.next();
            view.showPaymentUrl(paymentUrl);
        }
        viewCommands.afterApply(command);
    }

    public class LoadUrlCommand extends ViewCommand<PaymentView> {
        public final String url;
        public final PaymentResponseBody body;

        LoadUrlCommand(String url, PaymentResponseBody body) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
            this.body = body;
        }

        @Override
        public void apply(PaymentView viewInterface) {
            viewInterface.openPaymentPage(this.url, this.body);
        }
    }

    public class OpenBankAppCommand extends ViewCommand<PaymentView> {
        public final String bankAppUrl;

        OpenBankAppCommand(String bankAppUrl) {
            super("openBankApp", AddToEndSingleStrategy.class);
            this.bankAppUrl = bankAppUrl;
        }

        @Override
        public void apply(PaymentView viewInterface) {
            viewInterface.showPaymentUrl(bankAppUrl);
        }
    }
}
