package app.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.buongiorno.wrapper.StartActivity;

import java.io.File;
import java.util.Locale;

public final class DownloadReceiver extends BroadcastReceiver {
    public final ApkDownloader task;
    public final String filePath;
    public final Uri uri;

    public DownloadReceiver(ApkDownloader task, String filePath, Uri uri) {
        this.task = task;
        this.filePath = filePath;
        this.uri = uri;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String str = this.filePath;
        // -1 is the fallback when the extra is absent.
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        ApkDownloader task = this.task;
        long canceledId = task.completedId;
        String tag = task.logTag;
        if (canceledId == downloadId) {
            try {
                new DownloadEventBuilder(this, context, "DownloadCanceled", 0).send();
            } catch (Exception e) {
                String type = e.toString();
                Log.e(tag, type);
            }
            task.onDownloadComplete();
        } else {
            // A broadcast for an unrelated download returns before unregisterReceiver, so this
            // receiver keeps waiting for its own id.
            if (task.downloadId != downloadId) {
                return;
            }
            try {
                File file = new File(str);
                boolean installStarted = false;
                if (file.exists()) {
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps the upper-casing independent of the device language, so
                    // the comparison with checksum gives the same result everywhere.
                    String strUpperCase = Preconditions.readText(file).toUpperCase(locale);
                    if (Preconditions.areEqual(strUpperCase, task.checksum)) {
                        try {
                            new DownloadEventBuilder(this, context, "DownloadCompleted", 1).send();
                        } catch (Exception e2) {
                            String type2 = e2.toString();
                            Log.e(tag, type2);
                        }
                        // The install intent is built and the check service started before the
                        // activity is launched. An exception anywhere in this chain is logged and
                        // skips straight to onInstallStarted.
                        Intent buildInstallIntent = task.buildInstallIntent(this.uri, str);
                        task.startCheckService(str);
                        StartActivity.startActivity(context, buildInstallIntent);
                        installStarted = true;
                    }
                }
                if (!installStarted) {
                    // missing or mismatching download is discarded
                    File file2 = new File(str);
                    if (file2.exists()) {
                        file2.delete();
                        // The task's download record is removed only when a file was actually
                        // deleted.
                        ApkDownloader.removeDownload(task);
                    }
                }
            } catch (Exception e3) {
                String type3 = e3.toString();
                Log.e(tag, type3);
            }
            // Runs on every path for the task's own id: after an install start, after a discarded
            // file, or after a logged exception.
            task.onInstallStarted();
        }
        context.unregisterReceiver(this);
    }
}
