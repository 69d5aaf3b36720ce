/*
 * Produces random session tokens. It takes 16 bytes from SecureRandom and encodes them as URL-safe
 * Base64 with no padding and no line breaks, which gives 22 characters.
 */
package app.credentials;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

public final class TokenGenerator {
    private final static Random random = new SecureRandom();

    /**
     *
     * @return a random URL-safe Base64 token
     */
    public static String generateToken() {
        byte[] bytes = new byte[16];
        TokenGenerator.random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
