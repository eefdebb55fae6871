/*
 * Interface for a WebView support provider: it exposes a converter to compat types, creates a
 * boundary provider for each WebView and lists supported feature names.
 */
package app.tools;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewProviderFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getWebViewFeatures();
}
