/*
 * Moxy view state for AlviBexView. Each view method wraps its arguments in an add-to-end-single
 * command, passes it through the command queue, forwards the call to every attached view, and then
 * lets the queue finish with it. The queue sees the command before the no-view check, so the
 * latest call of each kind is kept and replayed to a view when it attaches.
 */
package app.card;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ui.alvibex.AlviBexPaymentData;

public class CardViewState extends MvpViewState<AlviBexView> implements AlviBexView {
    @Override
    public void showCard(AlviBexPaymentData data, boolean clear) {
        // The clear flag is stored in the command's progress field, so a replay calls showCard
        // with the same boolean.
        ShowCardProgressCommand cmd = new ShowCardProgressCommand(data, clear);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (AlviBexView view : views) { view.showCard(data, clear); }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showState(AlviBexViewState state) {
        RenderCommand cmd = new RenderCommand(state);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (AlviBexView view : views) { view.showState(state); }
        viewCommands.afterApply(cmd);
    }

    public class RenderCommand extends ViewCommand<AlviBexView> {
        public final AlviBexViewState state;

        RenderCommand(AlviBexViewState state) {
            super("render", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(AlviBexView view) { view.showState(state); }
    }

    public class ShowCardProgressCommand extends ViewCommand<AlviBexView> {
        public final AlviBexPaymentData data;
        public final boolean progress;

        ShowCardProgressCommand(AlviBexPaymentData data, boolean progress) {
            super("showCardProgress", AddToEndSingleStrategy.class);
            this.data = data;
            this.progress = progress;
        }

        @Override
        public void apply(AlviBexView view) { view.showCard(data, progress);  }
    }
}
