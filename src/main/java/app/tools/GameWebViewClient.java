/*
 * WebViewClientCompat for a game page that keeps the default handling for URL loading, resource
 * errors and safe-browsing hits by passing them to super. HTTP errors and page-commit notices are
 * overridden with empty bodies, so neither triggers any handling here.
 */
package app.tools;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

public class GameWebViewClient extends WebViewClientCompat {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning super's result leaves each navigation decision to WebViewClientCompat's
        // default.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, androidx.webkit.WebResourceErrorCompat adapter) {
        super.onReceivedError(view, request, adapter);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int errorCode, androidx.webkit.SafeBrowsingResponseCompat adapter) {
        super.onSafeBrowsingHit(view, request, errorCode, adapter);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }
}
