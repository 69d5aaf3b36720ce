/*
 * Stateless action dispatched when card binding yields a failed card id.
 */
package cardsync

object Failed : Action
