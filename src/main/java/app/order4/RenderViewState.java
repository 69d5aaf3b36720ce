/*
 * Queues and forwards showOrderInfo for OrderInfoView through Moxy. The call is wrapped in
 * RenderCommand, passed to beforeApply, sent to each attached view and then closed with
 * afterApply. Under AddToEndSingleStrategy the newest order info replaces an earlier queued one
 * and is replayed to a view that attaches or re-attaches.
 */
package app.order4;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import app.order.model.MyOrderInfo;

public class RenderViewState extends MvpViewState<OrderInfoView> implements OrderInfoView {
  public class RenderCommand extends ViewCommand<OrderInfoView> {
    public final MyOrderInfo model;

    RenderCommand(MyOrderInfo model) {
      super("render", AddToEndSingleStrategy.class);
      this.model = model;
    }

    @Override
    public void apply(OrderInfoView listener) {
      listener.showOrderInfo(model);
    }
  }

  @Override
  public void showOrderInfo(MyOrderInfo model) {
    RenderCommand command = new RenderCommand(model);
    viewCommands.beforeApply(command);

    // With no view attached the command stays queued and reaches the view through apply when it
    // attaches.
    if (hasNotView()) {
      return;
    }

    for (OrderInfoView view : views) {
      view.showOrderInfo(model);
    }

    viewCommands.afterApply(command);
  }
}
