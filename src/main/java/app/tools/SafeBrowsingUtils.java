/*
 * Static pass-throughs to the WebView Safe Browsing API: starting it, setting the host allowlist,
 * reading the privacy policy URL, and answering a SafeBrowsingResponse. The response can go back,
 * proceed or show the interstitial.
 */
package app.tools;

import android.content.Context;
import android.net.Uri;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

public abstract class SafeBrowsingUtils
{
	public static Uri getPrivacyPolicyUrl()
	{
		return WebView.getSafeBrowsingPrivacyPolicyUrl();
	}

	/**
	 * The callback receives whether the platform accepted the hostname list.
	 */
	public static void setWhitelist(List<String> hostnames,ValueCallback<Boolean> callback)
	{
		WebView.setSafeBrowsingWhitelist(hostnames,callback);
	}

	public static void startSafeBrowsing(Context context,ValueCallback<Boolean> callback)
	{
		WebView.startSafeBrowsing(context,callback);
	}

	public static void backToSafety(SafeBrowsingResponse response,boolean report)
	{
		response.backToSafety(report);
	}

	public static void proceed(SafeBrowsingResponse response,boolean report)
	{
		response.proceed(report);
	}

	public static void showInterstitial(SafeBrowsingResponse response,boolean asYouWish)
	{
		response.showInterstitial(asYouWish);
	}
}
