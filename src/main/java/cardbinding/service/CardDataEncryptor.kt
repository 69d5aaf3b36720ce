/*
 * Asynchronously turns the serialized card JSON into EncryptedCardData.
 */
package cardbinding.service

import app.promise.Promise

interface CardDataEncryptor {
    fun encrypt(data: String): Promise<EncryptedCardData>
}
