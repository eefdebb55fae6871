package app.tools;

import android.content.DialogInterface;

/** Cancelling the install dialog (Back) stops its download, as its close button does. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final InstallDialog dialog;

    public DialogCancelListener(InstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        InstallDialog.getDownloadController(dialog).abortDownload();
    }
}
