/*
 * Stateless action dispatched just before a bound card is synced.
 */
package cardsync

object Loading : Action
