// Stand-in for outside code: the base activity of the wrapper library (com.buongiorno.wrapper), not shipped
// with this project. Its subclasses call only its default constructor, so it adds nothing to Activity.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity {
}
