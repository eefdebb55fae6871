package app.tools;

import android.content.Context;

/**
 * ApkDownloader whose download-complete and install-started callbacks are empty, so neither event
 * triggers anything here.
 */
public final class WebGameLauncher extends ApkDownloader {
    public WebGameLauncher(Context context, String str, String str2, String str3, String str4, String str5, String str6, int i, int i2) {
        super(context, str, str2, str3, str4, str5, str6, i);
    }

    @Override // app.tools.ApkDownloader
    public final void onDownloadComplete() {
    }

    @Override // app.tools.ApkDownloader
    public final void onInstallStarted() {
    }
}
