package app.tools;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

/**
 * Navigation and the a/b callbacks go to the base class. HTTP errors and page-commit callbacks are
 * ignored.
 */
public final class GameWebViewClient extends WebViewClientCompat {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void a(WebView view, WebResourceRequest request, WebErrorAdapter adapter) {
        super.a(view, request, adapter);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void b(WebView view, WebResourceRequest request, int errorCode, WebErrorAdapter adapter) {
        super.b(view, request, errorCode, adapter);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }
}
