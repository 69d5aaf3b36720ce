/*
 * Moxy view state for a bare MvpView, adding no commands of its own.
 */
package app.ui.empty;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
