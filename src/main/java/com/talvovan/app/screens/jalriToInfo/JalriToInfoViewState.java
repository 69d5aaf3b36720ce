/*
 * Moxy view state for JalriToInfoView. Each showState call is wrapped in a RenderCommand and
 * queued. It is then passed straight on to every view that is attached, and views attached later
 * are replayed the queued state.
 */
package com.talvovan.app.screens.jalriToInfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import app.jalrito.view.JalriToInfoView;

public class JalriToInfoViewState extends MvpViewState<JalriToInfoView> implements JalriToInfoView {

    public class RenderCommand extends ViewCommand<JalriToInfoView> {
        public final JalriToInfoPresenter.ViewState info;

        RenderCommand(JalriToInfoPresenter.ViewState info) {
            super("render", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(JalriToInfoView mvpView) {
            mvpView.showState(this.info);
        }
    }

    @Override
    public void showState(JalriToInfoPresenter.ViewState info) {
        RenderCommand command = new RenderCommand(info);
        // The command is queued before the no-view check, so a state sent while no view is
        // attached is still kept for the next view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (JalriToInfoView view : views) {
            view.showState(info);
        }

        viewCommands.afterApply(command);
    }
}
