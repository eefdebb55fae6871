/*
 * Sends a store-launch analytics event whose type is LaunchNativeStore for kind 0 and
 * LaunchWebStore for any other kind.
 */
package app.tools;

import android.content.Context;

public final class StoreLaunchEvent extends StatsSender {
    /**
     * Only 0 is singled out, and every other value selects the web store event.
     */
    public final int kind;

    public StoreLaunchEvent(int kind, Context context, String eventName) {
        super(context, eventName);
        this.kind = kind;
    }

    @Override // app.tools.StatsSender
    public final void process(JsonParams jsonParams) {
        switch (this.kind) {
            case 0:
                jsonParams.putObject("LaunchNativeStore", "eventType");
                return;
            default:
                jsonParams.putObject("LaunchWebStore", "eventType");
                return;
        }
    }
}
