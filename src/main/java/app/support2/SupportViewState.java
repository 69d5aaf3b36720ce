/*
 * Moxy view state for EmailView that records each of its three calls as an add-to-end-single
 * command before forwarding it to the attached views. Each command type keeps only its latest
 * instance in the queue. A view attaching later therefore receives the last email, the last
 * loading flag and, if one was made, a showError call.
 */
package app.support2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class SupportViewState extends MvpViewState<EmailView> implements EmailView {
    @Override
    public void showEmail(String email) {
        ShowEmailCommand cmd = new ShowEmailCommand(email);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (EmailView view : views) { view.showEmail(email);}
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showError() {
        // showError is carried by HideKeyboardCommand, whose apply calls showError, so a view that
        // attaches later is shown the error again.
        HideKeyboardCommand cmd = new HideKeyboardCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (EmailView view : views) { view.showError();}
        viewCommands.afterApply(cmd);
    }

    @Override
    public void setLoading(boolean loading) {
        // With add-to-end-single, setLoading(true) followed by setLoading(false) leaves only the
        // false command queued, so a new view is not shown as loading.
        ToggleProgressCommand cmd = new ToggleProgressCommand(loading);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) return;
        for (EmailView view : views) { view.setLoading(loading);}
        viewCommands.afterApply(cmd);
    }

    public class ShowEmailCommand extends ViewCommand<EmailView> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(EmailView view) { view.showEmail(email);}
    }

    public class HideKeyboardCommand extends ViewCommand<EmailView> {
        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(EmailView view) { view.showError();}
    }

    public class ToggleProgressCommand extends ViewCommand<EmailView> {
        public final boolean loading;

        ToggleProgressCommand(boolean loading) {
            super("toggleProgress", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(EmailView view) { view.setLoading(loading); }
    }
}
