/*
 * Records every TakeawayView call as a Moxy ViewCommand so that a view attaching later, for
 * example after recreation, can be brought back to the same state. Each interface method builds
 * its command and hands it to viewCommands.beforeApply so that the command's strategy updates the
 * stored history. It then forwards the call to every attached view and calls afterApply. With no
 * view attached the method returns before afterApply, and the command stays in the history until a
 * view attaches. The toast and intent commands run once; every other command keeps only its latest
 * instance.
 */
package app.order.delivery;

import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot;
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage;

public class DeliveryViewState extends MvpViewState<TakeawayView> implements TakeawayView {
    /**
     * The whole options state travels in one add-to-end-single command, so a newer state replaces
     * an older queued one and a reattached view is redrawn only from the latest.
     */
    @Override
    public void showState(TakeawayOptionsState content) {
        RenderCommand command = new RenderCommand(content);
        // Recording comes first so the history stays current even when no view is attached and the
        // loop below never runs.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays in the history and is applied when
        // a view attaches.
        if(this.hasNotView()) {
            return;
        }
        // views is iterated raw and each entry is cast, since every attached view implements
        // TakeawayView.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.showState(content);
        }

        // afterApply lets the strategy adjust the history once every attached view has received
        // the call.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showEmpty is recorded as a HideLoadingCommand, whose apply replays showEmpty, so a restored
     * view receives showEmpty for this command.
     */
    @Override
    public void showEmpty() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The flag is stored in the command, so a view attaching later gets the last value passed,
     * true or false.
     */
    @Override
    public void showErrorState(boolean isError) {
        ToggleErrorCommand command = new ToggleErrorCommand(isError);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.showErrorState(isError);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command: a message already delivered is not shown again on reattach, but one sent
     * with no view attached stays queued and is shown once on attach.
     */
    @Override
    public void showMessage(String message) {
        ShowToastCommand command = new ShowToastCommand(message);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses the same one-shot rule as showMessage, so a delivered intent is not opened again when
     * the view is recreated.
     */
    @Override
    public void openIntent(Intent intent) {
        OpenIntentCommand command = new OpenIntentCommand(intent);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.openIntent(intent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Recorded as a CloseScreenCommand, a different kind from ShowLoadingCommand, so neither
     * replaces the other. After showLoading then hideLoading the history holds both in that order,
     * and a replay ends with hideLoading.
     */
    @Override
    public void hideLoading() {
        DeliveryViewState.CloseScreenCommand command = new DeliveryViewState.CloseScreenCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TakeawayView view = (TakeawayView)iterator.next();
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The page list, currentPage and pagesSize go into one command, so a restored view always gets
     * the three values from the same call.
     */
    @Override
    public void showTimeSlotsPages(List<TimeSlotsPage> timeSlotsState, int currentPage,
                                   int pagesSize) {
        DeliveryViewState.SetTimeSlotsStateCommand command =
            new DeliveryViewState.SetTimeSlotsStateCommand(timeSlotsState, currentPage, pagesSize);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            TakeawayView view = (TakeawayView) iterator.next();
            view.showTimeSlotsPages(timeSlotsState, currentPage, pagesSize);
        }
        viewCommands.afterApply(command);
    }

    /**
     * This command is a separate kind from the pages command, so the latest page set and the
     * latest slot list are both kept and replayed.
     */
    @Override
    public void showTimeSlots(List<TimeSlot> timeSlots) {
        DeliveryViewState.SetTimeSlotsCommand command = new SetTimeSlotsCommand(timeSlots);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            TakeawayView view = (TakeawayView) iterator.next();
            view.showTimeSlots(timeSlots);
        }
        viewCommands.afterApply(command);
    }

    /**
     * apply re-sends the stored state; this is how a reattached view is redrawn from the history.
     */
    public class RenderCommand extends ViewCommand<TakeawayView> {
        public final TakeawayOptionsState content;

        RenderCommand(TakeawayOptionsState content) {
            super("render", AddToEndSingleStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showState(this.content);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<TakeawayView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showLoading();
        }
    }

    /**
     * Created only by showEmpty; its apply calls showEmpty, and its tag string is hideLoading.
     */
    public class HideLoadingCommand extends ViewCommand<TakeawayView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showEmpty();
        }
    }

    public class ToggleErrorCommand extends ViewCommand<TakeawayView> {
        public final boolean error;

        ToggleErrorCommand(boolean error) {
            super("toggleError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showErrorState(this.error);
        }
    }

    public class ShowToastCommand extends ViewCommand<TakeawayView> {
        public final String message;

        ShowToastCommand(String message) {
            // OneExecutionStateStrategy removes the command in afterApply, so a view attaching
            // after delivery does not receive it.
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showMessage(this.message);
        }
    }

    public class OpenIntentCommand extends ViewCommand<TakeawayView> {
        public final Intent intent;

        OpenIntentCommand(Intent intent) {
            super("openIntent", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.openIntent(this.intent);
        }
    }

    /**
     * Created only by hideLoading; its apply calls hideLoading, and its tag string is closeScreen.
     */
    public class CloseScreenCommand extends ViewCommand<TakeawayView> {
        CloseScreenCommand() {
            super("closeScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.hideLoading();
        }
    }

    /**
     * pages, page and pageCount hold showTimeSlotsPages' timeSlotsState, currentPage and
     * pagesSize, and apply passes them back in that order.
     */
    public class SetTimeSlotsStateCommand extends ViewCommand<TakeawayView> {
        public final List<TimeSlotsPage> pages;
        public final int page;
        public final int pageCount;

        SetTimeSlotsStateCommand(List<TimeSlotsPage> pages, int page, int pageCount) {
            super("setTimeSlotsState", AddToEndSingleStrategy.class);
            this.pages = pages;
            this.page = page;
            this.pageCount = pageCount;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showTimeSlotsPages(this.pages, this.page, this.pageCount);
        }
    }

    /**
     * apply passes the stored list back to showTimeSlots unchanged.
     */
    public class SetTimeSlotsCommand extends ViewCommand<TakeawayView> {
        public final List<TimeSlot> timeSlots;

        SetTimeSlotsCommand(List<TimeSlot> timeSlots) {
            super("setTimeSlots", AddToEndSingleStrategy.class);
            this.timeSlots = timeSlots;
        }

        @Override
        public void apply(TakeawayView viewInterface) {
            viewInterface.showTimeSlots(this.timeSlots);
        }
    }
}
