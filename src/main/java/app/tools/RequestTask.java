/*
 * Runnable with two jobs, chosen by the constructor. Mode 0 checks whether a game's shortcut is
 * pinned and sends a ShortcutCreatedEvent once it is. Until then it reposts itself every second
 * until ShortcutHelper's retry limit is reached. new Handler() binds to the current thread's
 * Looper, so mode 0 needs a thread that has one. Mode 1 does blocking network I/O: it posts signed
 * init data to ApiConfig.initUrl, parses the reply with JsonParser.parseHome and publishes the
 * parts into static holders. On a non-200 reply, a null parse or any exception, it clears the menu
 * items and pending notifications instead.
 */
package app.tools;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;


public final class RequestTask implements Runnable {
  /** origin field */
  public final String origin;
  /** gameId field */
  public final int gameId;
  /** context or shortcut helper, depending on the mode */
  public final Object target;
  public final int mode;

  /**
   * Mode 0 constructor: the helper supplies the context, the retry counter and the limit.
   */
  public RequestTask(ShortcutHelper shortcutHelper, int gameId, String origin) {
    mode = 0;
    this.target = shortcutHelper;
    this.gameId = gameId;
    this.origin = origin;
  }

  /**
   * Mode 1 constructor: the context is used to build the request body and to parse the reply.
   */
  public RequestTask(int gameId, Context context, String origin) {
    mode = 1;
    this.origin = origin;
    this.gameId = gameId;
    this.target = context;
  }

  /** {@inheritDoc}
   */
  @Override
  public final void run() {
    switch (mode) {
      case 0:
          ShortcutHelper shortcutHelper = (ShortcutHelper)target;
          int shortcutGameId = gameId;
          String origin = this.origin;

          // The counter lives on the shared helper, so every reposted copy increments the same
          // count. Starting from 0 with limit 3, runs 1 to 3 check and the fourth does nothing.
          shortcutHelper.retries++;
          if (shortcutHelper.retries <= shortcutHelper.limit) {
            final long delayMillis = 1000;

            // The id is the game id followed by "_id", e.g. 42 gives "42_id"; it has to match the
            // id the shortcut was pinned with.
            String shortcutId = "" + shortcutGameId + "_id";
            // Once the shortcut is pinned, the event is sent and nothing more is posted. Otherwise
            // a new task with the same helper, id and origin is queued 1000 ms later.
            if (ShortcutHelper.isShortcutPinned(shortcutHelper.context, shortcutId)) {
              new ShortcutCreatedEvent(shortcutHelper.context, shortcutGameId, origin).send();
            } else {
              // check again later
              new Handler().postDelayed(new RequestTask(shortcutHelper, shortcutGameId, origin), delayMillis);
            }
          }
        break;

      default:
        String requestOrigin = this.origin;
        int specificGame = this.gameId;
        Context context = (Context) this.target;
        // Declared outside the try so that finally can disconnect it even when a later step
        // throws.
        HttpURLConnection connection = null;
        try {
          URL url = new URL(ApiConfig.initUrl);
          connection = (HttpURLConnection) url.openConnection();
          // data
          String uuid = UUID.randomUUID().toString().replace("-", "");
          // The random UUID without dashes is 32 hex characters; it and the epoch milliseconds are
          // both signed, and the milliseconds also go out as x-api-ts.
          String ms = Long.toString(System.currentTimeMillis());
          // signed starts as the uuid, so the uuid becomes the header value if sign throws; a
          // successful signature has its newlines stripped.
          String signed = uuid;
          try {
            signed = RequestSigner.sign(ms, uuid);
            signed = signed.replace("\n", "");
          } catch (Exception e) {
            // keep the last value on failure
          }
          // set header
          connection.setRequestProperty("x-api-cg", signed);
          connection.setRequestProperty("x-api-ts", ms);
          connection.setRequestProperty("x-api-key", ApiConfig.apiKey);
          connection.setRequestProperty("x-api-origin", requestOrigin);
          connection.setRequestProperty("x-api-specific-game", String.valueOf(specificGame));
          // set connection
          connection.setReadTimeout(10000);
          connection.setConnectTimeout(10000);
          connection.setRequestMethod("POST");
          connection.setDoInput(true);
          connection.setDoOutput(true);
          // Redirects are not followed, so a 3xx reply reaches the non-200 branch below as a
          // failure.
          connection.setInstanceFollowRedirects(false);

          InitPostBuilder initPostBuilder = new InitPostBuilder(context);
          OutputStream os = connection.getOutputStream();
          // The JSON body is written once as UTF-8; before KitKat the charset is named as a string
          // because StandardCharsets arrives in API 19.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            os.write(initPostBuilder.buildInitData().toString().getBytes(StandardCharsets.UTF_8));
          } else {
            os.write(initPostBuilder.buildInitData().toString().getBytes("UTF-8"));
          }
          os.close();

          // This waits for the reply. Only 200 counts as success; any other code, including 201 or
          // 204, takes the failure branch.
          int responseCode = connection.getResponseCode();
          StringBuilder sb = new StringBuilder();
          if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream is = connection.getInputStream();
            // read the response
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String inputLine;
            // Lines are joined without separators, so any line breaks in the body are dropped
            // before parsing.
            while ((inputLine = in.readLine()) != null) {
              sb.append(inputLine);
            }

            in.close();
            is.close();
            // A null result from parseHome is handled below like a failed request.
            HomeData home = JsonParser.parseHome(context, sb.toString());
            if (home != null) {
              // When config.enabled is true the menu items are cleared to null; otherwise
              // home.menuItems is published.
              if (home.config.enabled) {
                ItemsBroadcaster.setItems(null);
              } else {
                ItemsBroadcaster.setItems(home.menuItems);
              }

              // The user is set before the theme callback fires: the referrer restore reads it.
              if (home.config.looping) {
                ShortcutState.setCurrent(null);
              } else {
                ShortcutState.setCurrent(home.user);
              }

              ThemeConfig themeConfig = home.config;
              // The config is stored in the holder before the callback fires, so code that reads
              // SharedStateHolder inside onThemeChanged sees the new config.
              SharedStateHolder.listener = themeConfig;

              if (SharedStateHolder.callback != null) {
                SharedStateHolder.callback.onThemeChanged(themeConfig);
              }

              // A failure in notification dispatch is only logged, so it cannot skip the giveaway
              // and cache steps that follow.
              try {
                NotificationDispatcher.pendingNotifications = home.notifications;
                NotificationDispatcher.dispatchPending();
              } catch (Exception e) {
                Log.e("RSMI", e.toString());
              }


              // The giveaway is cleared only when visible is true and selected is false; every
              // other combination publishes home.giveAway.
              if (home.config.visible && !home.config.selected) {
                JsonParser.setGiveAway(null);
              } else {
                JsonParser.setGiveAway(home.giveAway);
              }

              try {
                List arr = home.cachedItems;
                // The list is written under the ItemCache class monitor; only readers that lock
                // the same monitor are ordered with this write.
                synchronized (ItemCache.class) {
                  ItemCache.cachedItems = arr;
                }

                SharedList.setItems(home.sharedItems);
              } catch (Exception e) {
                Log.e("RSMI", e.toString());
              }
            } else {
              // The failure paths reset only the menu items and the notifications, and still call
              // dispatchPending. Theme, user, giveaway and caches keep their previous values.
              ItemsBroadcaster.setItems(null);
              NotificationDispatcher.pendingNotifications = null;
              NotificationDispatcher.dispatchPending();
            }
          } else {
            ItemsBroadcaster.setItems(null);
            NotificationDispatcher.pendingNotifications = null;
            NotificationDispatcher.dispatchPending();
            sb.append("responseCode: ").append(responseCode);
            // getErrorStream can return null, for example when the server sent no body, hence the
            // check.
            InputStream is = connection.getErrorStream();
            if (is != null) {
              BufferedReader in = new BufferedReader(new InputStreamReader(is));
              String inputLine;
              while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
              }

              in.close();
              is.close();
            }
          }
        } catch (Exception e) {
          // Any exception, such as a timeout, a bad URL or a throwing parse, clears the same two
          // pieces of state; nothing is logged here.
          ItemsBroadcaster.setItems(null);
          NotificationDispatcher.pendingNotifications = null;
          NotificationDispatcher.dispatchPending();
        } finally {
          // Releases the connection and its streams, also when writing or reading failed.
          if (connection != null) {
            connection.disconnect();
          }
        }
        break;
    }
  }
}
