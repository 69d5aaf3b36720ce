/*
 * Queues and forwards each TipDialogView call through Moxy. Each override wraps its arguments in a
 * nested ViewCommand, runs beforeApply, calls the same method on every attached view and ends with
 * afterApply. When no view is attached it returns early, and the queued command is replayed
 * through apply later. Every command here uses AddToEndSingleStrategy, so only the latest call of
 * each command type stays queued and is reapplied on re-attach.
 */
package app.tip;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import app.basket.model.CardModel;
import delivery.change.DeliveryOption;

public class TipsViewState extends MvpViewState<TipDialogView> implements TipDialogView {

  public class ShowTipsCommand extends ViewCommand<TipDialogView> {
    public final List<DeliveryOption> tips;

    ShowTipsCommand(List<DeliveryOption> tips) {
      super("showTips", AddToEndSingleStrategy.class);
      this.tips = tips;
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.showTips(tips);
    }
  }

  /**
   * The tips list reference is held by the command, so a replay passes the same list object.
   */
  @Override
  public void showTips(List<DeliveryOption> tips) {
    ShowTipsCommand command = new ShowTipsCommand(tips);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.showTips(tips);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Holds no arguments; replaying it calls showLoading.
   */
  public class SelectCustomTipCommand extends ViewCommand<TipDialogView> {
    SelectCustomTipCommand() {
      super("selectCustomTip", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.showLoading();
    }
  }

  @Override
  public void showLoading() {
    SelectCustomTipCommand command = new SelectCustomTipCommand();
    viewCommands.beforeApply(command);

    // Skipping afterApply here has no effect on removal under AddToEndSingleStrategy; the command
    // stays queued either way.
    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  /**
   * stateCode is a boxed Integer, so null can be stored and passed to showMessage as is.
   */
  public class ChangeSendButtonStateCommand extends ViewCommand<TipDialogView> {
    public final String text;
    public final Integer stateCode;

    ChangeSendButtonStateCommand(String text, Integer stateCode) {
      super("changeSendButtonState", AddToEndSingleStrategy.class);
      this.text = text;
      this.stateCode = stateCode;
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.showMessage(text, stateCode);
    }
  }

  @Override
  public void showMessage(String text, Integer stateCode) {
    ChangeSendButtonStateCommand command = new ChangeSendButtonStateCommand(text, stateCode);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.showMessage(text, stateCode);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Because this command stays queued, a view that re-attaches after close has close replayed on
   * it too.
   */
  public class CloseScreenCommand extends ViewCommand<TipDialogView> {
    CloseScreenCommand() {
      super("closeScreen", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.close();
    }
  }

  @Override
  public void close() {
    CloseScreenCommand command = new CloseScreenCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.close();
    }

    viewCommands.afterApply(command);
  }

  /**
   * A later call with the other flag replaces this command in the queue, so a re-attached view
   * sees only the last visibility.
   */
  public class ToggleProgressBarCommand extends ViewCommand<TipDialogView> {
    public final boolean visible;

    ToggleProgressBarCommand(boolean visible) {
      super("toggleProgressBar", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.setProgressVisible(visible);
    }
  }

  @Override
  public void setProgressVisible(boolean visible) {
    ToggleProgressBarCommand command = new ToggleProgressBarCommand(visible);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.setProgressVisible(visible);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Replays showTipCard with the card captured at call time; a newer card replaces it in the
   * queue.
   */
  public class ShowCardCommand extends ViewCommand<TipDialogView> {
    public final CardModel card;

    ShowCardCommand(CardModel card) {
      super("showCard", AddToEndSingleStrategy.class);
      this.card = card;
    }

    @Override
    public void apply(TipDialogView listener) {
      listener.showTipCard(card);
    }
  }

  @Override
  public void showTipCard(CardModel card) {
    ShowCardCommand command = new ShowCardCommand(card);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (TipDialogView view : views) {
      view.showTipCard(card);
    }

    viewCommands.afterApply(command);
  }
}
