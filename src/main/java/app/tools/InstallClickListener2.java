/*
 * Handles the install dialog's buttons: mode 0 is the accept click, and any other mode aborts the
 * download and dismisses the dialog. An accept click while a download is running does nothing.
 * When the network type is not 9 and info.versionCode exceeds the config's mode, the middle row is
 * swapped for a warning text and the accept button is relabelled and rebound to
 * InstallClickListener. In every other case it starts fetchOrInstall, shows a spinner and sends an
 * accept event.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class InstallClickListener2 implements View.OnClickListener {
    public final int mode;
    public final InstallDialog owner;

    public InstallClickListener2(InstallDialog installDialog, int mode) {
        this.mode = mode;
        this.owner = installDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                InstallDialog installDialog = this.owner;
                if (!InstallDialog.getDownloadController(installDialog).isDownloading()) {
                    Context context = installDialog.getContext();
                    Preconditions.checkExpressionValueIsNotNull(context, "context");
                    boolean z = false;
                    // z starts false and turns true only when both tests pass. For example,
                    // versionCode 12 against mode 10 on any network type but 9 shows the warning,
                    // while network type 9 skips the comparison and the download starts at once.
                    if (Preconditions.getNetworkType(context) != 9) {
                        int i = installDialog.info.versionCode;
                        ThemeConfig themeConfig = SharedStateHolder.listener;
                        Preconditions.checkExpressionValueIsNotNull(themeConfig, "ConfigDataStore.getConfig()");
                        if (i > themeConfig.mode) {
                            z = true;
                        }
                    }
                    String tag = installDialog.logTag;
                    if (z) {
                        // A failed event send is only logged under the dialog's logTag, so the
                        // view swap below still happens.
                        try {
                            new InstallDialogEvent(installDialog.getContext(), "InstallDialogBigFileView", this, 0).send();
                        } catch (Exception e) {
                            Log.e(tag, e.toString());
                        }
                        RoundedLinearLayout roundedLinearLayout = installDialog.frameLayout;
                        if (roundedLinearLayout == null) {
                            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
                            throw null;
                        }
                        LinearLayout linearLayout = installDialog.infoRow;
                        if (linearLayout == null) {
                            Preconditions.throwUninitializedPropertyAccessException("middleView");
                            throw null;
                        }
                        // The index is read before removal so the warning row takes the same slot.
                        // If infoRow is child 1, removing it shifts later children down, and
                        // addView at index 1 puts the new row back between the same neighbours.
                        int indexOfChild = roundedLinearLayout.indexOfChild(linearLayout);
                        RoundedLinearLayout roundedLinearLayout2 = installDialog.frameLayout;
                        if (roundedLinearLayout2 == null) {
                            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
                            throw null;
                        }
                        LinearLayout linearLayout2 = installDialog.infoRow;
                        if (linearLayout2 == null) {
                            Preconditions.throwUninitializedPropertyAccessException("middleView");
                            throw null;
                        }
                        roundedLinearLayout2.removeView(linearLayout2);
                        LinearLayout linearLayout3 = new LinearLayout(installDialog.getContext());
                        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                        // Full width and content height, with the same toShortSidePercent(1.0f)
                        // margin on all four sides.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int shortSidePercent = ScreenMetrics.getInstance(installDialog.getContext()).toShortSidePercent(1.0f);
                        layoutParams.setMargins(shortSidePercent, shortSidePercent, shortSidePercent, shortSidePercent);
                        linearLayout3.setLayoutParams(layoutParams);
                        StyledTextView styledTextView = new StyledTextView(installDialog.getContext());
                        styledTextView.setText(installDialog.highSizeText);
                        // Below API 17 the text keeps its default alignment.
                        if (Build.VERSION.SDK_INT >= 17) {
                            SettingsUtils.alignTextEnd(styledTextView);
                        }
                        styledTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        styledTextView.setTextSize(14.0f);
                        styledTextView.boldText();
                        styledTextView.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams2.gravity = Gravity.START;
                        layoutParams2.setMargins(0, ScreenMetrics.getInstance(installDialog.getContext()).toShortSidePercentAlt(1.0f), 0, ScreenMetrics.getInstance(installDialog.getContext()).toShortSidePercentAlt(3.0f));
                        styledTextView.setLayoutParams(layoutParams2);
                        styledTextView.setTag("longApkMessage");
                        linearLayout3.addView(styledTextView);
                        RoundedLinearLayout roundedLinearLayout3 = installDialog.frameLayout;
                        if (roundedLinearLayout3 == null) {
                            Preconditions.throwUninitializedPropertyAccessException("frameLayout");
                            throw null;
                        }
                        roundedLinearLayout3.addView(linearLayout3, indexOfChild);
                        Button button = installDialog.acceptButton;
                        if (button == null) {
                            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
                            throw null;
                        }
                        // From here the accept button shows highSizeBtn instead of its first
                        // label.
                        button.setText(installDialog.highSizeBtn);
                        View view2 = installDialog.dialogTitle;
                        if (view2 == null) {
                            Preconditions.throwUninitializedPropertyAccessException("dialogTitle");
                            throw null;
                        }
                        // INVISIBLE keeps the title's space, so the layout below does not
                        // shift.
                        view2.setVisibility(View.INVISIBLE);
                        Button button2 = installDialog.acceptButton;
                        if (button2 == null) {
                            Preconditions.throwUninitializedPropertyAccessException("acceptButton");
                            throw null;
                        }
                        // Later accept clicks go to InstallClickListener, which receives this
                        // listener, so the warning branch does not run again from this button.
                        button2.setOnClickListener(new InstallClickListener(this));
                        return;
                    }
                    // The download or install starts before the spinner is added and before the
                    // event is sent. A failing event is logged and does not stop the download.
                    InstallDialog.getDownloadController(installDialog).fetchOrInstall();
                    InstallDialog.addSpinner(installDialog);
                    try {
                        new InstallDialogEvent(installDialog.getContext(), "InstallAcceptClick", this, 1).send();
                    } catch (Exception e2) {
                        Log.e(tag, e2.toString());
                    }
                    return;
                }
                return;
            default:
                InstallDialog installDialog2 = this.owner;
                // abortDownload is called before dismiss, so the controller is told to stop while
                // the dialog still exists.
                InstallDialog.getDownloadController(installDialog2).abortDownload();
                installDialog2.dismiss();
                return;
        }
    }
}
