/*
 * Holds the base64 ciphertext and hash algorithm name used in the bind request.
 */
package cardbinding.service

class EncryptedCardData(val dataEncryptedBase64: String, val hashAlgorithm: String)
