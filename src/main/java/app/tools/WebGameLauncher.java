/*
 * ApkDownloader subclass that hands its arguments to the parent and overrides both the
 * download-complete and install-started callbacks with empty bodies, so those steps do nothing.
 */
package app.tools;

import android.content.Context;

public final class WebGameLauncher extends ApkDownloader {
    public WebGameLauncher(Context context, String url, String checksum, String packageName, String appName, String partner, String origin, int gameId, int eventType) {
        super(context, url, checksum, packageName, appName, partner, origin, gameId);
    }

    @Override // app.tools.ApkDownloader
    public final void onDownloadComplete() {
    }

    @Override // app.tools.ApkDownloader
    public final void onInstallStarted() {
    }
}
