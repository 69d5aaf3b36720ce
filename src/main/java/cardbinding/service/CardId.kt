/*
 * Holds the identifier string a successful binding resolves with.
 */
package cardbinding.service

class CardId(val cardId: String)
