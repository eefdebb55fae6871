// Stand-in for outside code: the base activity of the wrapper library (com.buongiorno.wrapper), not shipped
// with this project. Only the constructors its subclasses call are written.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity {

    public SuperStartActivity() {
    }

    public SuperStartActivity(int contentLayoutId) {
    }
}
