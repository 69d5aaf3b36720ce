/*
 * Action holding a list of saved cards with no selection.
 */
package cardsync

import app.pay.SavedCard

class ItemList(val items: List<SavedCard>) : Action
