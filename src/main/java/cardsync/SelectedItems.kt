/*
 * Action pairing a list of saved cards with an Int selected value.
 */
package cardsync

import app.pay.SavedCard

class SelectedItems(val items: List<SavedCard>, val selected: Int) : Action
