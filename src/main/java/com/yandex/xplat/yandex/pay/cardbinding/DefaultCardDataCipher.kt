/*
 * A CardDataEncryptor. Each call reads the PEM public key from a raw resource, strips it to DER
 * and builds an RSA key, then encrypts the UTF-8 text with OAEP. It resolves the Base64 ciphertext
 * together with HASH_ALGORITHM, or rejects with a YSError if any step throws.
 */
package com.yandex.xplat.yandex.pay.cardbinding

import android.content.res.Resources
import android.util.Base64
import app.promise.Promise
import app.promise.rejected
import app.promise.resolved
import cardbinding.service.CardDataEncryptor
import cardbinding.service.EncryptedCardData
import com.yandex.xplat.common.YSError
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Encrypts the card data with the backend's RSA public key (PEM in the raw resource [keyRes]),
 * RSA-OAEP with SHA-256, and gives it Base64-encoded.
 */
class DefaultCardDataCipher(private val keyRes: Int, private val resources: Resources) : CardDataEncryptor {
    override fun encrypt(data: String): Promise<EncryptedCardData> = try {
        // The key is read and parsed again on every call; nothing is cached.
        val pem = resources.openRawResource(keyRes).use { it.readBytes().toString(Charsets.US_ASCII) }
        // The regex removes the dashed BEGIN/END lines and all whitespace, leaving only the Base64
        // body of the X.509 key.
        val der = Base64.decode(pem.replace(Regex("-----[A-Z ]+-----|\\s"), ""), Base64.DEFAULT)
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        // The explicit spec sets SHA-256 for MGF1 as well, since this transformation name alone
        // commonly leaves MGF1 on SHA-1.
        cipher.init(Cipher.ENCRYPT_MODE, key, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        // OAEP limits the plaintext to key bytes minus 66 with SHA-256, for example 190 bytes for
        // a 2048-bit key. Longer data throws and ends in rejected.
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        // NO_WRAP gives a single line with no newlines.
        resolved(EncryptedCardData(Base64.encodeToString(encrypted, Base64.NO_WRAP), HASH_ALGORITHM))
    } catch (e: Exception) {
        rejected(YSError("Card data encryption failed: ${e.message}", e))
    }

    companion object {
        const val HASH_ALGORITHM = "SHA256"
    }
}
