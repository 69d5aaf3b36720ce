/*
 * Carries the saved card dispatched after a remote card load succeeds.
 */
package cardsync

import app.pay.SavedCard

class CardSelected(val card: SavedCard) : Action
