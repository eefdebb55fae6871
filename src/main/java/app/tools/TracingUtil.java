/*
 * Static wrappers that forward to WebView and TracingController calls, taking the controller or
 * view as an argument where a call needs one.
 */
package app.tools;

import android.os.Looper;
import android.webkit.TracingConfig;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class TracingUtil {
    public static TracingController getTracingController() {
        return TracingController.getInstance();
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    public static void setDataDirectorySuffix(String value) {
        // WebView accepts the suffix only before any WebView is created in the process; later
        // calls throw IllegalStateException.
        WebView.setDataDirectorySuffix(value);
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static void buildTracingConfig(TracingController tracingController, BaseMarker baseMarker) {
        new TracingConfig.Builder();
        throw null;
    }

    public static boolean stopTracing(TracingController tracingController, OutputStream outputStream, Executor executor) {
        // Returns the controller's result, which is false when tracing was not running.
        return tracingController.stop(outputStream, executor);
    }
}
