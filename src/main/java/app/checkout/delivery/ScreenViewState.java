/*
 * Mirrors the delivery-options view's calls into Moxy view commands, so each call reaches every
 * attached view at once and can be replayed to views that attach later. Each interface method
 * builds a command that holds its arguments and passes it to viewCommands.beforeApply so the
 * strategy can record it. It then calls the same method on each attached view and only after that
 * calls afterApply. With no view attached, the loop and afterApply are skipped and the command
 * waits in the queue until a view attaches and its apply method runs. Five commands use
 * AddToEndSingleStrategy; the message command uses OneExecutionStateStrategy.
 */
package app.checkout.delivery;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<DeliveryOptionsView> implements DeliveryOptionsView {
    @Override
    public void showAddress(DeliveryOptionsState state) {
        // RenderCommand keeps the same DeliveryOptionsState reference, and under
        // AddToEndSingleStrategy each new render evicts the earlier one, so a late view sees only
        // the newest state.
        RenderCommand command = new RenderCommand(state);
        // beforeApply must come before the loop so that the command is recorded even when no view
        // is present to receive it.
        this.viewCommands.beforeApply(command);
        // hasNotView is true when the views set is empty; delivery is then left entirely to replay
        // on attach.
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.showAddress(state);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void hideLoading() {
        // hideLoading records a CloseScreenCommand whose apply calls hideLoading, so replay
        // repeats this same call.
        CloseScreenCommand command = new CloseScreenCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.hideLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showMessage(String message) {
        // The text is queued as one-shot: the first delivery shows it and it is then dropped, so a
        // view that reattaches later does not show it again.
        ShowToastCommand command = new ShowToastCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.showMessage(message);
            }

            // This afterApply is the step that removes the one-shot message from the queue; when
            // no view was attached it is skipped, so the message stays pending for the next view.
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void setErrorVisible(boolean enabled) {
        // Only the latest flag is kept for replay: calling with true and then false leaves just
        // false for a newly attached view.
        ToggleErrorCommand command = new ToggleErrorCommand(enabled);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.setErrorVisible(enabled);
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void showLoading() {
        // showLoading records a HideLoadingCommand whose apply calls showLoading. Strategies match
        // by command class, so after showLoading then hideLoading a new view receives both, in
        // that order; a second showLoading moves its command behind the CloseScreenCommand.
        HideLoadingCommand command = new HideLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public void hideContent() {
        // hideContent records a ShowLoadingCommand whose apply calls hideContent, so it never
        // replaces the command queued by showLoading.
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (DeliveryOptionsView view : this.views) {
                view.hideContent();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replays setErrorVisible with the stored flag under the tag toggleError.
     */
    public class ToggleErrorCommand extends ViewCommand<DeliveryOptionsView> {
        public final boolean enabled;

        ToggleErrorCommand(boolean enabled) {
            super("toggleError", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.setErrorVisible(this.enabled);
        }
    }

    /**
     * Holds the message string as passed, for a single delivery.
     */
    public class ShowToastCommand extends ViewCommand<DeliveryOptionsView> {
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.showMessage(this.message);
        }
    }

    public class HideLoadingCommand extends ViewCommand<DeliveryOptionsView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.showLoading();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DeliveryOptionsView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.hideContent();
        }
    }

    public class CloseScreenCommand extends ViewCommand<DeliveryOptionsView> {
        CloseScreenCommand() {
            super("closeScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.hideLoading();
        }
    }

    /**
     * Carries no logic beyond calling showAddress with the captured state.
     */
    public class RenderCommand extends ViewCommand<DeliveryOptionsView> {
        public final DeliveryOptionsState state;

        RenderCommand(DeliveryOptionsState state) {
            super("render", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(DeliveryOptionsView view) {
            view.showAddress(this.state);
        }
    }
}
