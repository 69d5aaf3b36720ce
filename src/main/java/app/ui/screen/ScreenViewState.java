/*
 * Records and relays the two order-view calls, render and resetView, for Moxy. Each one wraps its
 * call in a command, queues it through viewCommands, forwards it to every attached view and then
 * calls afterApply. Both commands use OneExecutionStateStrategy, so each is delivered once and not
 * replayed when a view re-attaches.
 */
package app.ui.screen;

import androidx.annotation.NonNull;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<OrderView> implements OrderView {
    @Override
    public void render(@NonNull OrdersState state) {
        RenderCommand command = new RenderCommand(state);
        viewCommands.beforeApply(command);



        // With no view attached the command stays queued and runs when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (OrderView view : views) {
            view.render(state);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetView() {
        ResetViewCommand command = new ResetViewCommand();
        viewCommands.beforeApply(command);



        if (hasNotView()) {
            return;
        }

        for (OrderView view : views) {
            view.resetView();
        }

        viewCommands.afterApply(command);
    }

    public class RenderCommand extends ViewCommand<OrderView> {
        public final OrdersState state;

        RenderCommand(@NonNull OrdersState state) {
            // Under this strategy several queued renders are each delivered in order, not just the
            // latest.
            super("render", OneExecutionStateStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(@NonNull OrderView mvpView) {
            mvpView.render(state);
        }
    }

    public class ResetViewCommand extends ViewCommand<OrderView> {
        ResetViewCommand() {
            super("resetView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(@NonNull OrderView mvpView) {
            mvpView.resetView();
        }
    }
}
