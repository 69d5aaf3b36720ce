/*
 * Defines no commands; only the base Moxy view-state behaviour applies.
 */
package app.ui.placeholder;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class PlaceholderViewState extends MvpViewState<MvpView>  implements MvpView{
}
