/*
 * Static pass-throughs to WebView. They read the chrome and view clients set on a view, return the
 * current WebView provider package, and get or set Safe Browsing on a WebSettings.
 */
package app.tools;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class WebViewUtils
{
	public static WebChromeClient getChromeClient(WebView webView)
	{
		return webView.getWebChromeClient();
	}

	public static WebViewClient getViewClient(WebView webView)
	{
		return webView.getWebViewClient();
	}

	public static PackageInfo getCurrentWebViewPackage()
	{
		return WebView.getCurrentWebViewPackage();
	}

	public static boolean isSafeBrowsingEnabled(WebSettings settings)
	{
		return settings.getSafeBrowsingEnabled();
	}

	public static void setSafeBrowsingEnabled(WebSettings settings,boolean enabled)
	{
		settings.setSafeBrowsingEnabled(enabled);
	}
}
