package app.profile.signin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Parse password of a signed-in account, derived from its account id, so the same account
 * always logs in to the same Parse user.
 */
public final class PasswordUtils {
    public static byte[] derive(String accountId) {
        try {
            // Always 32 bytes, whatever the id length; a null accountId throws
            // NullPointerException.
            return MessageDigest.getInstance("SHA-256").digest(accountId.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
