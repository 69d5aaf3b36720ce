/*
 * Queues and forwards each DeliveryTimeSlotsView call through Moxy. Each override wraps its
 * arguments in a nested ViewCommand, runs beforeApply, calls the same method on every attached
 * view and then runs afterApply. With no view attached it returns early, leaving the command
 * queued for replay through apply. All commands use AddToEndSingleStrategy, so the newest of each
 * type is kept and reapplied on re-attach. The one exception is the message command, which uses
 * OneExecutionStateStrategy and reaches a view only once.
 */
package app.timeslots;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot;
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage;

public class TimeSlotsViewState extends MvpViewState<DeliveryTimeSlotsView> implements DeliveryTimeSlotsView {
    public class SetTimeSlotsCommand extends ViewCommand<DeliveryTimeSlotsView> {
        public final List<TimeSlot> timeSlots;

        /**
         * The list reference is stored as is, so later changes to that same list show up in a
         * replay.
         */
        SetTimeSlotsCommand(List<TimeSlot> time) {
            super("setTimeSlots", AddToEndSingleStrategy.class);
            this.timeSlots = time;
        }

        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.showTimeSlots(timeSlots);
        }
    }

    @Override
    public void showTimeSlots(List<TimeSlot> timeSlots) {
        SetTimeSlotsCommand command = new SetTimeSlotsCommand(timeSlots);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves the command queued for a view that attaches later.
        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.showTimeSlots(timeSlots);
        }

        // AddToEndSingleStrategy keeps the command queued after delivery, so the latest slot list
        // is reapplied when a view re-attaches.
        viewCommands.afterApply(command);
    }

    /**
     * ShowLoadingCommand and HideLoadingCommand are separate types, so both can be queued at once,
     * and replay in queue order makes the later one win. For example, showLoading then hideLoading
     * gives [ShowLoading, HideLoading] and ends hidden. A second showLoading removes the old entry
     * and appends, giving [HideLoading, ShowLoading], which ends showing.
     */
    public class ShowLoadingCommand extends ViewCommand<DeliveryTimeSlotsView> {
        ShowLoadingCommand() { super("showLoading", AddToEndSingleStrategy.class);}
        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    public class HideLoadingCommand extends ViewCommand<DeliveryTimeSlotsView> {
        HideLoadingCommand() { super("hideLoading", AddToEndSingleStrategy.class);}
        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    public class SetTimeSlotsStateCommand extends ViewCommand<DeliveryTimeSlotsView> {
        public final List<TimeSlotsPage> pages;
        public final int page;
        public final int pageCount;

        /**
         * The parameter timeSlots becomes pages. page and pageCount are stored unchecked, so no
         * range between them is enforced here.
         */
        SetTimeSlotsStateCommand(List<TimeSlotsPage> timeSlots, int page, int pageCount) {
            super("setTimeSlotsState", AddToEndSingleStrategy.class);
            this.pages = timeSlots;
            this.page = page;
            this.pageCount = pageCount;
        }

        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.showTimeSlotsPages(pages, page, pageCount);
        }
    }

    @Override
    public void showTimeSlotsPages(List<TimeSlotsPage> pages, int currentPage, int pageCount) {
        // currentPage is stored in the command's page field and replayed in the same position.
        SetTimeSlotsStateCommand command = new SetTimeSlotsStateCommand(pages, currentPage, pageCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.showTimeSlotsPages(pages, currentPage, pageCount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses OneExecutionStateStrategy, unlike the rest of this class, so a message is shown once
     * and is not repeated when a view re-attaches.
     */
    public class ShowToastCommand extends ViewCommand<DeliveryTimeSlotsView> {
        public final String message;

        ShowToastCommand(String message) { super("showToast", OneExecutionStateStrategy.class); this.message = message;}

        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowToastCommand command = new ShowToastCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ToggleErrorCommand extends ViewCommand<DeliveryTimeSlotsView> {
        public final boolean error;

        /**
         * Stores the visible flag as error and replays it with setErrorVisible; a later call with
         * the opposite flag replaces the queued one.
         */
        ToggleErrorCommand(boolean visible) { super("toggleError", AddToEndSingleStrategy.class); this.error = visible;}

        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.setErrorVisible(error);
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        ToggleErrorCommand command = new ToggleErrorCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.setErrorVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    public class CloseScreenCommand extends ViewCommand<DeliveryTimeSlotsView> {
        /**
         * AddToEndSingleStrategy, so a view that attaches after this call still receives
         * showContent.
         */
        CloseScreenCommand() { super("showContent", AddToEndSingleStrategy.class); }

        @Override
        public void apply(DeliveryTimeSlotsView listener) {
            listener.showContent();
        }
    }

    @Override
    public void showContent() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        // With no view, the queued showContent command is delivered on attach.
        if (hasNotView()) {
            return;
        }

        for (DeliveryTimeSlotsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

}
