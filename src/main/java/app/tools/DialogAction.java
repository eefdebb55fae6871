/*
 * Ties an ApkDownloader's install-start and download-complete callbacks to a UI target chosen by
 * mEventType. Only type 0 acts, and it casts mTarget to InstallDialog. When installing starts,
 * that dialog is dismissed. When the download completes, it is dismissed too, and if it was opened
 * from a notification and still has an activity, the whole app is shut down.
 */
package app.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.buongiorno.wrapper.util.Utils;

public final class DialogAction extends ApkDownloader {

    public final int mEventType;
    public final Object mTarget;

    public DialogAction(Object target, Context context, String title, String url, String fileName, String appId, String packageName, String source, int size, int eventType) {
        super(context, title, url, fileName, appId, packageName, source, size);
        mEventType = eventType;
        mTarget = target;
    }

    @Override
    public void onInstallStarted() {
        switch (mEventType) {
            case 0: {
                ((InstallDialog) mTarget).dismiss();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onDownloadComplete() {
        switch (mEventType) {
            case 0: {
                InstallDialog dialog = (InstallDialog) mTarget;

                if (TextUtils.equals(dialog.origin, "Notification")) {
                    dialog.dismiss();
                    final Activity activity = dialog.activity;
                    if (activity != null) {
                        activity.finishAffinity();
                        Utils.exit(0);
                        // Runs only if Utils.exit returns, and ends the branch so the code below
                        // is not reached after an exit.
                        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                    }
                }

                dialog.dismiss();
            }
        }
    }

}
