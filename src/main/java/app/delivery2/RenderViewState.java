/*
 * Moxy view state for DeliveryView with a single command. showPromocodeState records a render
 * command, forwards the state to every attached view, and keeps the command for replay to views
 * that attach later.
 */
package app.delivery2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RenderViewState extends MvpViewState<DeliveryView> implements DeliveryView {
    @Override
    public void showPromocodeState(DeliveryPromocodeViewState data) {
        RenderCommand cmd = new RenderCommand(data);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (DeliveryView view : views) { view.showPromocodeState(data); }
        viewCommands.afterApply(cmd);
    }

    public class RenderCommand extends ViewCommand<DeliveryView> {
        public final DeliveryPromocodeViewState state;

        RenderCommand(DeliveryPromocodeViewState state) {
            // Add-to-end-single keeps only the newest render command in the queue, so a new view
            // gets the latest promocode state.
            super("render", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(DeliveryView view) { view.showPromocodeState(state); }
    }
}
