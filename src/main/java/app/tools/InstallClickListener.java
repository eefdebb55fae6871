/*
 * Handles a tap on the install dialog's accept button. Unless a download is already running, it
 * starts fetching or installing through the dialog's DialogAction, shows a spinner and sends an
 * InstallAcceptClick event. A failure in that event is logged under the dialog's log tag and does
 * not undo the start.
 */
package app.tools;

import android.content.Context;
import android.util.Log;
import android.view.View;

public final class InstallClickListener implements View.OnClickListener {
    public final InstallClickListener2 owner;

    public InstallClickListener(InstallClickListener2 listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(View view) {
        InstallDialog dialog = this.owner.owner;
        DialogAction controller = InstallDialog.getDownloadController(dialog);
        // As on the first accept, a tap during an active download starts nothing.
        if (controller.isDownloading()) {
            return;
        }
        controller.fetchOrInstall();
        InstallDialog.addSpinner(dialog);
        try {
            Context ctx = dialog.getContext();
            EventParamsBuilder builder = new EventParamsBuilder(this, ctx,"InstallAcceptClick", 9);
            builder.send();
        } catch (Exception e) {
            Log.e(dialog.logTag, e.toString());
        }
    }

}
