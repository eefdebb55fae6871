/*
 * Static helpers that read the main-frame flag and the URL from a WebResourceRequest.
 */
package app.tools;

import android.net.Uri;
import android.webkit.WebResourceRequest;

public abstract class WebRequestUtils {
  public static boolean isMainFrameRequest(WebResourceRequest request) {
    return request.isForMainFrame();
  }
  public static Uri getRequestUrl(WebResourceRequest request) {
    return request.getUrl();
  }
}
