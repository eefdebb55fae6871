/*
 * Fills the analytics payload for one of several events, chosen by kind, reading the event's
 * values from source, whose type depends on that kind. process receives a JsonParams, casts source
 * to the type that matches kind, and writes eventType plus fields such as gameName, partner,
 * gameId, targetPackageName and origin. A source of the wrong type for its kind makes process
 * throw ClassCastException. Some branches check fields for null and stop with an exception, while
 * others copy values as they are.
 */
package app.tools;

import android.content.Context;
import android.text.TextUtils;

import com.gameanalytics.tools.utils.nativeManager.CheckService;
import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

public final class EventParamsBuilder extends StatsSender {
    public final int kind;
    /**
     * Its runtime type must match kind: 0 InstallCheckTask, 1 ApkDownloader, 2 AvatarActivity, 4
     * ExitShortcutTask, 5 ShortcutActivity, 6 JsonParams whose target is a WGActivity, 7
     * WGActivity, 8 ShortcutDisabledDialog, 9 InstallClickListener, 10 InstallDialog, and any
     * other value SideMenu. Kind 3 never reads it.
     */
    public final Object source;

    /**
     * source is the event's data holder and kind the event kind. Both stay fixed for the life of this
     * sender.
     */
    public EventParamsBuilder(Object source, Context context, String eventName, int kind) {
        super(context, eventName);
        this.kind = kind;
        this.source = source;
    }

    @Override // app.tools.StatsSender
    public final void process(JsonParams jsonParams) {
        switch (this.kind) {
            case 0:
                InstallCheckTask installCheckTask = (InstallCheckTask) this.source;
                // putObject and putInt take the value first and the key second, so this writes
                // eventType = InstallCompleted.
                jsonParams.putObject("InstallCompleted", "eventType");
                jsonParams.putObject(true, "moreGames");
                CheckService checkService = installCheckTask.service;
                // Fields are checked in the order targetPackageName, appName, partner, origin,
                // gameId. The first null one ends process with an exception, after the earlier
                // keys were already written.
                String str = checkService.targetPackageName;
                if (str != null) {
                    jsonParams.putObject(str, "targetPackageName");
                    String str2 = installCheckTask.service.appName;
                    if (str2 != null) {
                        jsonParams.putObject(str2, "gameName");
                        String str3 = installCheckTask.service.partner;
                        if (str3 != null) {
                            jsonParams.putObject(str3, "partner");
                            String str4 = installCheckTask.service.origin;
                            if (str4 != null) {
                                jsonParams.putObject(str4, "origin");
                                String str5 = installCheckTask.service.gameId;
                                if (str5 != null) {
                                    // gameId is held as a string and parsed here, so "42" becomes
                                    // 42 and a non-numeric value throws NumberFormatException.
                                    jsonParams.putInt(Integer.parseInt(str5), "gameId");
                                    return;
                                }
                                Preconditions.throwUninitializedProperty("gameId");
                                throw null;
                            }
                            Preconditions.throwUninitializedProperty("origin");
                            throw null;
                        }
                        Preconditions.throwUninitializedProperty("partner");
                        throw null;
                    }
                    Preconditions.throwUninitializedProperty("appName");
                    throw null;
                }
                Preconditions.throwUninitializedProperty("targetPackageName");
                throw null;
            case 1:
                ApkDownloader apkDownloader = (ApkDownloader) this.source;
                jsonParams.putObject("OpenNative", "eventType");
                jsonParams.putObject(true, "moreGames");
                // Unlike kind 0, these values are written without null checks.
                jsonParams.putObject(apkDownloader.packageName, "targetPackageName");
                jsonParams.putObject(apkDownloader.appName, "gameName");
                jsonParams.putObject(apkDownloader.partner, "partner");
                jsonParams.putObject(apkDownloader.origin, "origin");
                jsonParams.putInt(apkDownloader.gameId, "gameId");
                return;
            case 2:
                jsonParams.putObject("ProfilePageView", "eventType");
                // origin is SideMenu when the activity's intent has isFromSideMenu set to true,
                // and Shortcut otherwise. A missing extra counts as false.
                jsonParams.putObject(((AvatarActivity) this.source).getIntent().getBooleanExtra("isFromSideMenu", false) ? "SideMenu" : "Shortcut", "origin");
                return;
            case 3:
                jsonParams.putObject("Open", "eventType");
                // Only the event type is written, and source is ignored.
                return;
            case 4:
                ExitShortcutTask exitShortcutTask = (ExitShortcutTask) this.source;
                jsonParams.putObject("DisabledShortcutLaunched", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(exitShortcutTask.game.name, "gameName");
                jsonParams.putObject(exitShortcutTask.game.partner, "partner");
                // Here gameId is taken from the task's own gameId field, not from the game.
                jsonParams.putInt(exitShortcutTask.gameId, "gameId");
                jsonParams.putObject("PinnedShortcut", "origin");
                return;
            case 5:
                ShortcutActivity shortcutActivity = (ShortcutActivity) this.source;
                jsonParams.putObject("ShortcutPageView", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(shortcutActivity.gameName, "gameName");
                jsonParams.putObject(shortcutActivity.partner, "partner");
                jsonParams.putInt(shortcutActivity.gameId, "gameId");
                jsonParams.putObject(shortcutActivity.origin, "origin");
                return;
            case 6:
                // Here source is a JsonParams wrapper whose target holds the WGActivity. Kind 7
                // writes the same keys from a WGActivity passed directly.
                JsonParams jsonParams2 = (JsonParams) this.source;
                jsonParams.putObject("OpenHTML", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(((WGActivity) jsonParams2.target).gameName, "gameName");
                jsonParams.putObject(((WGActivity) jsonParams2.target).partner, "partner");
                jsonParams.putInt(((WGActivity) jsonParams2.target).gameId, "gameId");
                jsonParams.putObject(((WGActivity) jsonParams2.target).origin, "origin");
                return;
            case 7:
                WGActivity wGActivity = (WGActivity) this.source;
                jsonParams.putObject("OpenHTML", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(wGActivity.gameName, "gameName");
                jsonParams.putObject(wGActivity.partner, "partner");
                jsonParams.putInt(wGActivity.gameId, "gameId");
                jsonParams.putObject(wGActivity.origin, "origin");
                return;
            case 8:
                ShortcutDisabledDialog shortcutDisabledDialog = (ShortcutDisabledDialog) this.source;
                jsonParams.putObject("DisabledShortcutLaunched", "eventType");
                jsonParams.putObject(true, "moreGames");
                // Every value comes from the dialog's activity, not from the dialog itself.
                jsonParams.putObject(shortcutDisabledDialog.activity.gameName, "gameName");
                jsonParams.putObject(shortcutDisabledDialog.activity.partner, "partner");
                jsonParams.putInt(shortcutDisabledDialog.activity.gameId, "gameId");
                jsonParams.putObject(shortcutDisabledDialog.activity.origin, "origin");
                return;
            case 9:
                // The data sits two owners deep: the listener's owner, then that object's owner,
                // whose info supplies package, name, partner and id.
                InstallClickListener2 installClickListener2 = ((InstallClickListener) this.source).owner;
                jsonParams.putObject("InstallAcceptClick", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(installClickListener2.owner.info.packageName, "targetPackageName");
                jsonParams.putObject(installClickListener2.owner.info.name, "gameName");
                jsonParams.putObject(installClickListener2.owner.info.partner, "partner");
                // mode is a fixed BigFile value for this event.
                jsonParams.putObject("BigFile", "mode");
                jsonParams.putObject(installClickListener2.owner.origin, "origin");
                jsonParams.putInt(installClickListener2.owner.info.id, "gameId");
                return;
            case 10:
                InstallDialog installDialog = (InstallDialog) this.source;
                jsonParams.putObject("InstallDialogPageView", "eventType");
                jsonParams.putObject(true, "moreGames");
                jsonParams.putObject(installDialog.info.packageName, "targetPackageName");
                jsonParams.putObject(installDialog.info.name, "gameName");
                jsonParams.putObject(installDialog.info.partner, "partner");
                jsonParams.putObject(installDialog.origin, "origin");
                jsonParams.putInt(installDialog.info.id, "gameId");
                return;
            default:
                jsonParams.putObject("SideMenuRemoved", "eventType");
                // The cast happens after eventType is written, so a wrong source type throws with
                // eventType already in jsonParams.
                SideMenu sideMenu = (SideMenu) this.source;
                // When autoHide is false, only origin "NativeGame" is added. In the WebGame case,
                // an empty gameName or partner is skipped rather than sent. A gameId of -1 means
                // no gameId key is written.
                if (sideMenu.autoHide) {
                    jsonParams.putObject(true, "moreGames");
                    jsonParams.putObject("WebGame", "origin");
                    if (!TextUtils.isEmpty(sideMenu.gameName)) {
                        jsonParams.putObject(sideMenu.gameName, "gameName");
                    }
                    String partner = sideMenu.partner;
                    if (!TextUtils.isEmpty(partner)) {
                        jsonParams.putObject(partner, "partner");
                    }
                    int gameId = sideMenu.gameId;
                    if (gameId != -1) {
                        jsonParams.putInt(gameId, "gameId");
                        return;
                    }
                    return;
                }
                jsonParams.putObject("NativeGame", "origin");
                return;
        }
    }
}
