/*
 * Records and forwards AddressView calls through Moxy's view state. Each of the four interface
 * methods wraps its arguments in a command, hands it to viewCommands so its strategy can queue it,
 * passes the call to every attached view, and then calls afterApply. The queue is what Moxy
 * replays onto a view that attaches later, so a call made with no view attached is still
 * delivered.
 */
package app.address.ui;

import java.util.List;

import address.search.SearchItemData;
import app.map2.SearchAddress;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AddressViewState extends MvpViewState<AddressView> implements AddressView {

    @Override
    public void showAddressText(String address) {
        AddressViewState.SetAddressCommand command = new AddressViewState.SetAddressCommand(address);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached. The early return then skips afterApply, which leaves the one-shot command
        // queued until a view attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : views) {
            view.showAddressText(address);
        }
        // Under the one-execution strategy, afterApply removes the command once views have
        // received it, so a view that reattaches later does not get the same address text again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddresses(List<SearchItemData> addresses) {
        AddressViewState.RenderAddressesCommand command = new AddressViewState.RenderAddressesCommand(addresses);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : views) {
            view.showAddresses(addresses);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen(SearchAddress result) {
        AddressViewState.CloseScreenCommand command = new AddressViewState.CloseScreenCommand(result);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : views) {
            view.closeScreen(result);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(boolean value) {
        AddressViewState.ToggleErrorCommand command = new AddressViewState.ToggleErrorCommand(value);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AddressView view : views) {
            view.showError(value);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The address text uses a one-shot strategy. The other three commands use add-to-end-single,
     * which keeps only the newest command of the same kind: showError(true) followed by
     * showError(false) leaves only the false command to replay.
     */
    public class SetAddressCommand extends ViewCommand<AddressView> {

        public final String address;

        SetAddressCommand(String address) {
            super("setAddress", OneExecutionStateStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddressText(address);
        }
    }

    public class CloseScreenCommand extends ViewCommand<AddressView> {

        public final SearchAddress result;

        CloseScreenCommand(SearchAddress result) {
            super("closeScreen", AddToEndSingleStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(AddressView view) {
            view.closeScreen(result);
        }
    }

    public class ToggleErrorCommand extends ViewCommand<AddressView> {

        public final boolean error;

        ToggleErrorCommand(boolean error) {
            super("toggleError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(AddressView view) {
            view.showError(error);
        }
    }

    public class RenderAddressesCommand extends ViewCommand<AddressView> {

        public final List<SearchItemData> addresses;

        RenderAddressesCommand(List<SearchItemData> addresses) {
            super("renderAddresses", AddToEndSingleStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddresses(addresses);
        }
    }
}
