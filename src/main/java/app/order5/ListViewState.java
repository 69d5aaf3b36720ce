/*
 * Records and dispatches OrderView calls through Moxy's view state. Each method builds a command
 * holding its arguments, lets viewCommands queue it, forwards the call to every attached view, and
 * finishes with afterApply. All four commands use add-to-end-single, so the replay queue holds at
 * most one command of each kind, the most recent one, for a view that attaches later.
 */
package app.order5;

import java.util.List;

import app.transfer.instructions.TextOrderInstruction;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class ListViewState extends MvpViewState<OrderView> implements OrderView {

    @Override
    public void setCheckoutEnabled(boolean isVisible) {
        // The parameter is named isVisible, but it is passed through unchanged and replayed as the
        // enabled flag of SetButtonEnabledCommand.
        ListViewState.SetButtonEnabledCommand command = new ListViewState.SetButtonEnabledCommand(isVisible);
        viewCommands.beforeApply(command);
        // With no view attached the call returns after queueing, and the queued command is applied
        // when a view attaches.
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.setCheckoutEnabled(isVisible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean isVisible) {
        // Calling showLoading(true) and then showLoading(false) leaves only the false command in
        // the queue, so a view attaching afterwards is never shown as loading.
        ListViewState.ToggleProgressCommand command = new ListViewState.ToggleProgressCommand(isVisible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showLoading(isVisible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showOrderDetails(String total, List<TextOrderInstruction> items) {
        // The command keeps the same list reference it was given, so a replay passes whatever that
        // list holds at replay time, not a snapshot taken at call time.
        ListViewState.SetDataCommand command = new ListViewState.SetDataCommand(total, items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showOrderDetails(total, items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        ListViewState.ShowNoInternetPlaceholderCommand command = new ListViewState.ShowNoInternetPlaceholderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderView view : views) {
            view.showEmpty();
        }
        viewCommands.afterApply(command);
    }

    public class ShowNoInternetPlaceholderCommand extends ViewCommand<OrderView> {

        ShowNoInternetPlaceholderCommand() {
            // The tag string differs from the method name, but apply calls showEmpty, and the
            // command carries no data to replay.
            super("showNoInternetPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderView view) {
            view.showEmpty();
        }
    }

    public class ToggleProgressCommand extends ViewCommand<OrderView> {
        public final boolean show;

        ToggleProgressCommand(boolean show) {
            super("toggleProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(OrderView view) {
            view.showLoading(show);
        }
    }

    public class SetDataCommand extends ViewCommand<OrderView> {
        public final String total;
        public final List<TextOrderInstruction> items;

        SetDataCommand(String total, List<TextOrderInstruction> items) {
            super("setData", AddToEndSingleStrategy.class);
            this.total = total;
            this.items = items;
        }

        @Override
        public void apply(OrderView view) {
            view.showOrderDetails(total, items);
        }
    }

    public class SetButtonEnabledCommand extends ViewCommand<OrderView> {
        public final boolean enabled;

        SetButtonEnabledCommand(boolean enabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(OrderView view) {
            view.setCheckoutEnabled(enabled);
        }
    }
}
