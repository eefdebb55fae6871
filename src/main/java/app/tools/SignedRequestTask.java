/*
 * Runs off the UI thread. It builds the init JSON, adds the form fields and an optional address,
 * posts the result with a signature, and then shows a GiftDialog on the UI thread in every case:
 * either the server's status, title and message, or an error status with a fixed text. post is
 * static and keeps no state, and each call makes its own nonce and timestamp.
 */
package app.tools;

import android.util.Log;
import android.view.View;

import com.gameanalytics.tools.view.activity.CGActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

/** Sends the gift claim form (signed POST to ApiConfig.giftUrl) and shows the answer in a GiftDialog. */
public final class SignedRequestTask extends Thread {
    public final View.OnClickListener source;
    public final CGActivity activity;
    public final String phone;
    public final String name;
    public final String email;
    public final String complement;
    public final GeoFeature place;

    public SignedRequestTask(View.OnClickListener source, CGActivity activity, String phone, String name, String email, String complement, GeoFeature place) {
        this.source = source;
        this.activity = activity;
        this.phone = phone;
        this.name = name;
        this.email = email;
        this.complement = complement;
        this.place = place;
    }

    @Override
    public void run() {
        GiftResponse response;
        try {
            JSONObject body = new InitPostBuilder(activity).buildInitData();
            body.put("name", name).put("email", email).put("phone", phone).put("addressComplement", complement);
            // The address fields are sent only when a place with a payload was chosen.
            if (place != null && place.payload != null) {
                body.put("address", place.payload.first).put("addressId", place.payload.second);
            }
            // When post returns null on a non-200 reply, the JSONObject constructor fails, and the
            // catch below turns that into the error dialog.
            JSONObject answer = new JSONObject(post(ApiConfig.giftUrl, body));
            // optString gives an empty string for any key the answer lacks.
            response = new GiftResponse(answer.optString("status"), answer.optString("title"), answer.optString("message"));
        } catch (Exception e) {
            Log.e("GiftClaim", e.toString());
            response = new GiftResponse("error", ColorRegistry.lookupString("claimGiftGeneralErrorText"), "");
        }
        final GiftResponse result = response;
        // The dialog must be created on the UI thread, since this method runs on the worker
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new GiftDialog(activity, result, ColorRegistry.lookupString("successErrorDialogButtonText")).show();
            }
        });
    }

    /** A signed POST of body as UTF-8 JSON: the answer on HTTP 200, else null. */
    public static String post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 32 hex characters, because the dashes are removed from the UUID.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ms = Long.toString(System.currentTimeMillis());
        String signed = nonce;
        try {
            // Base64.DEFAULT ends its output with a newline, which a header value cannot carry, so
            // newlines are stripped.
            signed = RequestSigner.sign(ms, nonce).replace("\n", "");
        } catch (Exception e) {
            // the bare nonce is sent
        }
        connection.setRequestProperty("x-api-cg", signed);
        connection.setRequestProperty("x-api-ts", ms);
        connection.setRequestProperty("x-api-key", ApiConfig.apiKey);
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // A redirect is not followed, so a 3xx reply is not 200 and post returns null.
        connection.setInstanceFollowRedirects(false);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        }
        // All bytes are decoded only after the read loop ends, so a multi-byte UTF-8 character
        // split between two reads stays intact.
        return bytes.toString("UTF-8");
    }
}
