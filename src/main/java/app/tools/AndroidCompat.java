/*
 * Thin static wrappers that call the platform APIs directly, with no version checks of their own.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public abstract class AndroidCompat {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void registerReceiver(Context context, DownloadReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver.
        context.registerReceiver(
            receiver,
            filter,
            Context.RECEIVER_EXPORTED
        );
    }

    public static void requestPinShortcut(ShortcutManager manager, ShortcutInfo info) {
        // The null callback means no intent is delivered when the pin request succeeds.
        manager.requestPinShortcut(info, null);
    }
}
