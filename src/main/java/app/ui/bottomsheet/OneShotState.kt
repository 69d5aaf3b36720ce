/*
 * Base for states whose pending flag lets ObservableState skip one callback.
 */
package app.ui.bottomsheet

abstract class OneShotState {

    var pending: Boolean = false

}
