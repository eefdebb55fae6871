/*
 * Runnable with two jobs chosen by mode. Mode 0 takes a Context and sends a signed POST of the
 * init parameters, built from width and height, to ApiConfig.avatarUrl; it ignores the response
 * body and swallows all errors. Any other mode takes a SideMenu and, unless the menu is already
 * opened or the shared ThemeConfig is looping, inserts a menu button scaled by 1.25 into the
 * menu's container.
 */
package app.tools;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeferredTask implements Runnable {
    /**
     * 0 selects the init POST; any other value selects the menu-button insertion.
     */
    public final int mode;
    /**
     * A Context for mode 0 and a SideMenu otherwise; it is cast without a check.
     */
    public final Object payload;
    /**
     * In mode 0 width and height go to buildInitParams; in the other mode they are the base button
     * size before scaling.
     */
    public final int width;
    public final int height;

    public DeferredTask(Object payload, int width, int height, int mode) {
        super();
        this.mode = mode;
        this.payload = payload;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Posts the init parameters to the API
                Context context = (Context) payload;
                HttpURLConnection connection = null;

                try {
                    connection =
                        (HttpURLConnection) new URL(ApiConfig.avatarUrl).openConnection();
                    // With the dashes removed, the UUID becomes a 32-character hex string, which
                    // is sent as the x-api-cg value only if signing fails.
                    String uuid = UUID.randomUUID().toString();
                    String hash = uuid.replace("-", "");
                    String lastTimestamp = Long.toString(System.currentTimeMillis());

                    try {
                        // On success, the output of Preconditions.sign over the timestamp and the
                        // hex string replaces that value. Newlines are stripped because a header
                        // value must stay on one line.
                        String signedTimestamp = Preconditions.sign(lastTimestamp, hash);
                        signedTimestamp = signedTimestamp.replace("\n", "");
                        hash = signedTimestamp;
                    } catch (Exception exception) {
                        // Keeps the unsigned value
                    }

                    connection.setRequestProperty("x-api-cg", hash);
                    connection.setRequestProperty("x-api-ts", lastTimestamp);
                    connection.setRequestProperty("x-api-key", ApiConfig.apiKey);
                    // Both timeouts are 10,000 ms, that is 10 seconds.
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    // Redirects are not followed, so a 3xx reply ends the request without
                    // contacting another host.
                    connection.setInstanceFollowRedirects(false);

                    InitPostBuilder builder = new InitPostBuilder(context);

                    OutputStream bufStream = connection.getOutputStream();
                    // Both branches write the same UTF-8 bytes; only the older path encodes by
                    // charset name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String params =
                            builder.buildInitParams(this.width, this.height).toString();
                        bufStream.write(params.getBytes(StandardCharsets.UTF_8));
                    } else {
                        byte[] params =
                            builder.buildInitParams(this.width, this.height).toString().getBytes(
                                "UTF-8"
                            );
                        bufStream.write(params);
                    }

                    bufStream.close();

                    // Reading the response code makes the request complete; the code itself is
                    // discarded.
                    connection.getResponseCode();
                } catch (Exception e) {
                    // Failures are ignored
                } finally {
                    // Releases the connection and its streams, also when the write failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
            default:
                SideMenu sideMenu = (SideMenu) payload;
                if (!sideMenu.opened) {
                    ThemeConfig config = SharedStateHolder.listener;
                    // A looping config skips the insertion and leaves opened false, so a later run
                    // can still add the button.
                    if (!config.looping) {
                        if (config.hidden) {
                            // A hidden config inserts at child index 1 and any other at index 0.
                            // The size is truncated after scaling, so 75×40 becomes 93×50.
                            sideMenu.menuContainer.addView(
                                sideMenu.createMenuButton(
                                    (int) ((double) this.width * 1.25),
                                    (int) ((double) this.height * 1.25)
                                ),
                                1
                            );
                        } else {
                            sideMenu.menuContainer.addView(
                                sideMenu.createMenuButton(
                                    (int) ((double) this.width * 1.25),
                                    (int) ((double) this.height * 1.25)
                                ),
                                0
                            );
                        }
                        sideMenu.opened = true;
                    }
                }
                break;
        }
    }
}
