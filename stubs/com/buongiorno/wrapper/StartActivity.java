// Stand-in for outside code: the wrapper library's activity starter (com.buongiorno.wrapper), not shipped
// with this project. Only the called member is written.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class StartActivity {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
