/*
 * Runs one of several deferred actions chosen by taskType, casting target and argument to the
 * types that action needs. Type 0 passes the argument to a BackgroundTask's onPostExecute, 1
 * delivers a bitmap or a failure to an ImageCallback, 2 and 4 show a PrizeDialog, and 3 queries
 * the search endpoint. Any other value, such as the 5 that AutoCloseTimer uses, hides the menu. If
 * taskType and the objects don't match, the casts throw ClassCastException.
 */
package app.tools;

import android.graphics.Bitmap;

import com.gameanalytics.tools.view.activity.WGActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class DeferredTask2 implements Runnable {
    public final int taskType;
    public final Object target, argument;

    public DeferredTask2(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int runId = this.taskType;
        Object object2 = this.argument;
        Object object = this.target;
        switch (runId) {
            case 0:
                ((BackgroundTask) object).onPostExecute(object2);
                break;

            case 1:
                Bitmap bitmap = (Bitmap) object;
                ImageCallback bitmapCallback = (ImageCallback) object2;
                // A null bitmap means failure. With a null callback neither branch runs and the
                // result is dropped.
                if (bitmap != null) {
                    if (bitmapCallback != null) {
                        bitmapCallback.onBitmap(bitmap);
                        break;
                    }
                }
                else if (bitmapCallback != null) {
                    bitmapCallback.onFailed();
                    break;
                }
                break;
            case 2:
                WGActivity wGActivity = (WGActivity) object;
                Shortcut shortcut = (Shortcut) object2;

                // The dialog shows the shortcut's prize title, text and image URL; case 4 does the
                // same from a SideMenu's context.
                new PrizeDialog(wGActivity,
                        shortcut.prize.title,
                        shortcut.prize.text,
                        shortcut.prize.imageUrl, true).show();
                break;
            case 3:
                String str = (String) object;
                RunnableHolder runnableHolder = (RunnableHolder) object2;
                HttpURLConnection httpURLConnection = null;
                // This case does blocking network I/O, so it belongs on a background thread. On
                // the main thread Android throws NetworkOnMainThreadException, which the catch
                // below turns into the failure path.
                try {
                    // The query is URL-encoded as UTF-8 and appended to ApiConfig.searchUrl with a
                    // limit of five results; for example, the text new york becomes new+york.
                    URL url = new URL(ApiConfig.searchUrl + URLEncoder.encode(str, "UTF-8") + "&limit=5");
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Reading and connecting each give up after 10 seconds, and redirects are not
                    // followed.
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    // Lines are appended without separators, so the parser receives the body as
                    // one line.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    // Any failure from here on, including parsing, also goes to the catch branch.
                    ItemHolder parseAttribution = JsonParser.parseAttribution(sb.toString());

                    AddressInputController addressInputController = (AddressInputController) runnableHolder.runnable.target;
                    // Results go back through the AddressInputController reached via
                    // runnableHolder.runnable.target. They are posted on its activity's UI thread
                    // as a FeatureListUpdater with mode 2.
                    addressInputController.activity.runOnUiThread((new FeatureListUpdater(runnableHolder, parseAttribution, 2)));
                } catch (Exception e) {
                    RunnableHolder runnableHolder2 = runnableHolder;

                    try {

                        AddressInputController addressInputController2 = (AddressInputController) runnableHolder2.runnable.target;
                        // On any failure a ClaimFormRunnable with mode 0 is posted on the same UI
                        // thread instead. If that lookup or post fails as well, the error is
                        // swallowed.
                        addressInputController2.activity.runOnUiThread((new ClaimFormRunnable(0, runnableHolder2)));
                    } catch (Exception unused) {
                    }
                } finally {
                    // Releases the connection and its streams, also when reading failed.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                break;
            case 4: {
                SideMenu sideMenu = (SideMenu) this.target;
                Shortcut shortcut2 = (Shortcut) this.argument;
                new PrizeDialog(sideMenu.context, shortcut2.prize.title, shortcut2.prize.text, shortcut2.prize.imageUrl, true).show();
                break;
            }
            default:
                // This branch runs AutoCloseTimer's close task. The menu hides and status returns
                // to 2 only when timerState is 1 or 3; for any other state the task does nothing.
                AutoCloseTimer autoCloseTimer = (AutoCloseTimer) this.target;
                JsonParams jsonParams = (JsonParams) this.argument;
                if (autoCloseTimer.timerState == 1) {
                    jsonParams.hideMenu();
                    autoCloseTimer.status = 2;
                }
                if (autoCloseTimer.timerState == 3) {
                    jsonParams.hideMenu();
                    autoCloseTimer.status = 2;
                    break;
                }
                break;
        }
    }
}
