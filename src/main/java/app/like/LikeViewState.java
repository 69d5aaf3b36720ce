/*
 * Moxy view state for PlaceInfoView that records each call as a command before forwarding it to
 * the attached views. Screen state and like counts use add-to-end-single, so the queue holds only
 * the latest of each for replay. The chooser uses one-execution, so it is kept only until a view
 * has run it once.
 */
package app.like;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.place.state.PlaceInfoViewState;
import app.share.chooser.ChooserData;

public class LikeViewState extends MvpViewState<PlaceInfoView> implements PlaceInfoView {
    @Override
    public void showState(PlaceInfoViewState state) {
        RenderCommand cmd = new RenderCommand(state);
        viewCommands.beforeApply(cmd);
        // When no view is attached, the method returns before afterApply, leaving the command
        // queued so it reaches the next view that attaches.
        if (hasNotView()) return;
        for (PlaceInfoView view : views) { view.showState(state);}
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showLikes(boolean liked, int likes) {
        ToggleLikeCommand cmd = new ToggleLikeCommand(liked, likes);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (PlaceInfoView view : views) { view.showLikes(liked, likes);}
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showChooser(ChooserData chooserData) {
        OpenChooserCommand cmd = new OpenChooserCommand(chooserData);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (PlaceInfoView view : views) { view.showChooser(chooserData);}
        viewCommands.afterApply(cmd);
    }

    public class OpenChooserCommand extends ViewCommand<PlaceInfoView> {
        public final ChooserData data;

        OpenChooserCommand(ChooserData data) {
            // One-execution drops the command after it has been applied, so views that attach
            // later do not open the chooser again.
            super("openChooser", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PlaceInfoView view) { view.showChooser(data); }
    }

    public class RenderCommand extends ViewCommand<PlaceInfoView> {
        public final PlaceInfoViewState state;

        RenderCommand(PlaceInfoViewState state) {
            super("render", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(PlaceInfoView view) { view.showState(state); }
    }

    public class ToggleLikeCommand extends ViewCommand<PlaceInfoView> {
        public final boolean liked;
        public final int count;

        ToggleLikeCommand(boolean liked, int count) {
            // Each new like command replaces the previous one, so replay shows only the latest
            // liked flag and count, e.g. true and 12, not every toggle.
            super("toggleLike", AddToEndSingleStrategy.class);
            this.liked = liked;
            this.count = count;
        }

        @Override
        public void apply(PlaceInfoView view) { view.showLikes(liked, count); }
    }
}
