/*
 * A single callback object for many roles: kind chooses the branch, and target holds whatever
 * object that branch acts on, cast at each use. Depending on the method called, it schedules
 * notification pulls on theme changes, finishes showing a web page after a visual-state callback,
 * or wraps WebView provider objects in proxies. It can also slide a side menu closed, react to a
 * loaded bitmap, or collect event parameters in a HashMap. Each caller must pair a kind with a
 * target of the matching type; a mismatch surfaces as a ClassCastException at the cast.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.gameanalytics.tools.view.activity.GALaunchActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

import java.util.HashMap;
import java.util.Map;

import org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams implements ThemeListener, VisualStateCallbackBoundaryInterface,
        WebViewProviderFactory, ImageCallback, Tag {

    public final int kind;
    public final Object target;

    public JsonParams(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Copies every map entry into a new JSONObject without changing the map. Keys must be Strings,
     * or the cast throws ClassCastException.
     */
    public static JSONObject toJson(HashMap params) throws JSONException {
        JSONObject result = new JSONObject();
        for (Object entry : params.entrySet()) {
            String key = (String) ((Map.Entry) entry).getKey();
            result.put(key, ((Map.Entry) entry).getValue());
        }
        return result;
    }

    // ThemeListener

    @Override
    public void onThemeChanged(ThemeConfig theme) {
        // Kinds 0 to 3 all schedule a notification pull for the launch activity target. Any other
        // kind treats target as a PreferencesStore.
        switch (kind) {
            case 0:
                NotificationScheduler.schedulePull(((GALaunchActivity) target), theme);
                break;
            case 1:
                NotificationScheduler.schedulePull(((GALaunchActivity) target), theme);
                break;
            case 2:
                NotificationScheduler.schedulePull(((GALaunchActivity) target), theme);
                break;
            case 3:
                NotificationScheduler.schedulePull(((GALaunchActivity) target), theme);
                break;
            default:
                // The referrer is stored only when the theme is focused and a current shortcut
                // with a non-empty value exists.
                if (theme != null && theme.focused && ShortcutState.getCurrent() != null) {
                    Shortcut shortcut = ShortcutState.getCurrent();
                    Preconditions.checkNotNull(shortcut, "UserDataStore.getUser()");
                    if (!TextUtils.isEmpty(shortcut.value)) {
                        ((PreferencesStore) target).putString("referrer", ShortcutState.getCurrent().value);
                    }
                }
                break;
        }
    }

    // VisualStateCallbackBoundaryInterface

    @Override
    public void onComplete(long requestId) {
        // Kind 1 forwards to the wrapped JsonParams, which then runs its own branch for the same
        // id.
        switch (kind) {
            case 1:
                ((JsonParams) target).onComplete(requestId);
                break;
            default:
                // Only request id 500 is acted on; every other id is ignored.
                if (requestId == 500L) {
                    // Any failure below is logged and swallowed, so this callback never throws
                    // back to its caller.
                    try {
                        ((WGActivity) target).loadingView.clearAnimation();
                        ((WGActivity) target).loadingView.setVisibility(View.GONE);
                        // The OpenHTML event is skipped only when pending and sessionOpened are
                        // both true. For example, pending false with sessionOpened true still
                        // sends it.
                        if (!((WGActivity) target).pending || !((WGActivity) target).sessionOpened) {
                            new EventParamsBuilder(this, ((WGActivity) target).getApplicationContext(), "OpenHTML", 6).send();
                            ((WGActivity) target).sessionOpened = true;
                        }
                        ((WGActivity) target).webView.loadUrl(((WGActivity) target).config.url);
                        ((WGActivity) target).webView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e("WGActivity", e.toString());
                    }
                }
                break;
        }
    }

    // WebViewProviderFactory

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Wraps the factory's WebView provider in a proxy for the boundary interface. target must
        // be a WebViewProviderFactoryBoundaryInterface.
        return (WebViewProviderBoundaryInterface) ProxyFactory.createProxy(
                WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).createWebView(webView));
    }

    @Override
    public String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }

    /**
     * Note the argument order: value first, then key. target must be the HashMap created by the
     * no-argument constructor, and a repeated key replaces the earlier value.
     */
    public void putInt(int value, String key) {
        ((HashMap) target).put(key, Integer.valueOf(value));
    }

    public void putObject(Object value, String key) {
        ((HashMap) target).put(key, value);
    }

    public void hideMenu() {
        try {
            // Nothing happens until the menu container exists.
            if (((SideMenu) target).menuContainer != null) {
                // The slide distance is the container's current width, so the panel moves fully
                // off the left edge. Before layout the width is 0, and nothing moves visibly.
                int menuWidth = ((SideMenu) target).menuContainer.getWidth();
                ((SideMenu) target).overlay.setVisibility(View.GONE);
                ((SideMenu) target).closeButton.setVisibility(View.VISIBLE);
                ((SideMenu) target).menuScroll.animate().translationX(-menuWidth)
                        .setDuration(((SideMenu) target).animDuration)
                        .setListener(new VisibilityAnimatorListener((SideMenu) target, 1));
                ((SideMenu) target).menuPanel.animate().translationX(-menuWidth)
                        .setDuration(((SideMenu) target).animDuration);
                ((SideMenu) target).menuHandle.animate().rotation(180)
                        .setDuration(((SideMenu) target).animDuration);
            }
        } catch (Exception e) {
            Log.e("SideMenu", e.toString());
        }
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ProxyFactory.createProxy(
                WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
    }

    // ImageCallback

    @Override
    public void onBitmap(Bitmap bitmap) {
        switch (kind) {
            case 7:
                // Kind 7 stacks the bitmap over a white layer, so transparent areas of the image
                // show white.
                Drawable[] layers = new Drawable[2];
                layers[0] = androidx.core.content.ContextCompat.getDrawable(
                        ((ImageBackgroundView) target).getContext(), android.R.color.white);
                layers[1] = new BitmapDrawable(
                        ((ImageBackgroundView) target).getContext().getResources(), bitmap);
                ((ImageBackgroundView) target).setBackground(new LayerDrawable(layers));
                break;
            // Kind 9 and the default branch ignore the bitmap and only stop the target's loading
            // animation. CircleSpinnerView.startLoading uses kind 10, which lands in the default
            // branch.
            case 9:
                ((BendImageView) target).clearAnimation();
                break;
            default:
                ((CircleSpinnerView) target).clearAnimation();
                break;
        }
    }

    @Override
    public void onFailed() {
    }

    public JsonParams() {
        // Kind 5 with a fresh HashMap is the setup that collects parameters through putInt and
        // putObject.
        kind = 5;
        target = new HashMap();
    }
}
