/*
 * Shows a URL in a dialog. contentView builds a vertical RoundedLinearLayout with a top row
 * holding a close icon. Below the row sits a WebView with JavaScript and DOM storage on, which
 * loads the URL. Sizes are percentages of the screen's short or long side from the shared
 * ScreenMetrics, so they scale with the device. onStart centres the window at 95 percent of each
 * side.
 */
package app.tools;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvatix.forest_match_premium.R;

public final class WebViewDialog extends ContentDialog {

    //#region Members

    public final String url;

    //#endregion

    /**
     * Initializes the WebViewDialog class with the URL and context.
     *
     * @param url     The URL to be loaded in the WebView.
     * @param context The context of the application.
     */
    public WebViewDialog(Context context, String url) {
        super(context);
        Preconditions.checkNotNullParameter(url, "url");
        Preconditions.checkNotNullParameter(context, "context");

        this.url = url;
    }

    /**
     * Returns the content view of the dialog, which wraps around the web view.
     *
     * @return The content view of the dialog.
     */
    @Override
    public final View contentView() {
        RoundedLinearLayout rootView = new RoundedLinearLayout(getContext());

        // Set the padding of the root view
        int padding = ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(4F);
        // Padding is 4 percent of the short side, for example 43 px when that side is 1080 px
        // (43.2 truncated).
        rootView.setPadding(padding, padding, padding, padding);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of the content.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        rootView.setOrientation(LinearLayout.VERTICAL);

        CircleSpinnerView closeIcon = new CircleSpinnerView(getContext());
        closeIcon.setImageResource(R.drawable.ing_wrapper_close_btn);
        // Tapping the close icon dismisses this dialog.
        closeIcon.setOnClickListener(new DismissClickListener(this, 0));

        LinearLayout upperLayout = new LinearLayout(getContext());
        upperLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The icon is a square 7 percent of the short side, 75 px on a 1080 px side, with weight
        // 0.1 in the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(getContext()).toShortSidePercent(7f), ScreenMetrics.getInstance(getContext()).toShortSidePercent(7f), 0.1f);

        // TOP|END gravity together with FIT_END keeps the icon in the row's top end corner.
        layoutParams.gravity = (Gravity.TOP | Gravity.END);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_END);
        closeIcon.setLayoutParams(layoutParams);

        upperLayout.addView(closeIcon);
        LinearLayout.LayoutParams upperLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // A 1 percent bottom margin separates the row from the page.
        upperLayoutParams.setMargins(0, 0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(1f));
        upperLayout.setLayoutParams(upperLayoutParams);

        rootView.addView(upperLayout);

        WebView webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        Preconditions.checkExpressionValueIsNotNull(settings, "rootView.settings");

        settings.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        // 0 selects the default scale, which, with overview mode and wide viewport set below, fits
        // the page width to the view.
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setAllowContentAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(false);

        // Uses the platform HTTP client's agent string; if the property is null,
        // setUserAgentString falls back to the WebView default.
        String property = System.getProperty("http.agent");

        settings.setUserAgentString(property);
        settings.setDatabaseEnabled(false);
        // Cached copies are used even when expired; the network is used only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if (Build.VERSION.SDK_INT >= 17) {
            SettingsUtils.disableMediaPlaybackGesture(settings);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie helper runs only on API 21 and later, while setAcceptCookie applies on every
        // level.
        if (Build.VERSION.SDK_INT >= 21) {
            CompatHelper.allowThirdPartyCookies(cookieManager, webView);
        }
        cookieManager.setAcceptCookie(true);

        webView.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= 17) {
            SettingsUtils.disableMediaPlaybackGesture(settings);
        }
        settings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21 no WebViewClient is installed, and navigation follows the WebView's
            // default handling.
            webView.setWebViewClient(new GameWebViewClient());
        }

        // Loading starts before the view is attached; the returned root carries it into the
        // dialog.
        webView.loadUrl(this.url);
        rootView.addView(webView);

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        PngImageView closeIcon = new PngImageView(getContext());
        closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeIcon.setOnClickListener(new DismissClickListener(this, 1));

        Window window = getWindow();
        if (window == null) {
            Preconditions.throwNpe();
            throw null;
        }
        Preconditions.checkNotNull(window);

        Window window2 = getWindow();
        if (window2 != null) {
            window2.setGravity(Gravity.CENTER);
            // Width uses the short side and height the long side in either orientation, so on a
            // 1080 by 2400 screen the window is 1026 by 2280 px.
            window2.setLayout(ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(95), ScreenMetrics.getInstance(window2.getContext()).toLongSidePercent(95));
        }
    }
}
