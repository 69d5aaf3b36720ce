/*
 * Turns each StoriesView call into a command tagged with the method's name and passes it through
 * run. run hands the command to moxy's viewCommands, then applies it to each attached view. Every
 * command uses OneExecutionStateStrategy. The arguments are captured by the anonymous command, so
 * a call made while no view is attached still reaches a view that attaches later.
 */
package storiesscreen;

import java.util.List;

import app.stories.StoriesView;
import app.story.MediaState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Keeps StoriesView commands for a view that is not attached yet; each runs once. */
public class StoriesViewState extends MvpViewState<StoriesView> implements StoriesView {

    /**
     * Every command shares one strategy; only the tag differs.
     */
    private abstract static class Command extends ViewCommand<StoriesView> {
        Command(String tag) {
            super(tag, OneExecutionStateStrategy.class);
        }
    }

    private void run(Command command) {
        // The strategy gets the command before any view does, so it is kept even when no view is
        // attached.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            // Without a view the command waits in viewCommands until one attaches.
            return;
        }
        for (StoriesView view : views) {
            command.apply(view);
        }
        // Runs only after every attached view has applied the command.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        run(new Command("showLoading") {
            @Override
            public void apply(StoriesView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void showStories(List<? extends MediaState> singleStories) {
        run(new Command("showStories") {
            @Override
            public void apply(StoriesView view) {
                view.showStories(singleStories);
            }
        });
    }

    @Override
    public void selectStory(int position) {
        run(new Command("selectStory") {
            @Override
            public void apply(StoriesView view) {
                view.selectStory(position);
            }
        });
    }

    @Override
    public void openUrl(String url) {
        run(new Command("openUrl") {
            @Override
            public void apply(StoriesView view) {
                view.openUrl(url);
            }
        });
    }
}
