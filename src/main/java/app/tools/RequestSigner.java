package app.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The x-api-cg header: the nonce, a colon and the Base64 HMAC-SHA256 of timestamp and nonce under the
 * signing key, the system property "app.tools.api.secret". Without that setting it throws, and the
 * callers send the bare nonce.
 */
public final class RequestSigner {

    public static String sign(String timestamp, String nonce) throws Exception {
        String secret = System.getProperty("app.tools.api.secret");
        if (secret == null || secret.isEmpty()) {
            throw new IllegalStateException("no signing key");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal((timestamp + nonce).getBytes(StandardCharsets.UTF_8));
        return nonce + ":" + Base64.encodeToString(digest, Base64.DEFAULT);
    }
}
