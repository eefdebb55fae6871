/*
 * Holds the state behind an address autocomplete field: the host activity, a main-thread Handler,
 * a cooldown copied from the shared config's count, a POI adapter, a validity flag and a
 * ClaimFormRunnable built with this controller. The editText field starts unset and is read
 * through getEditText.
 */
package app.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

public final class AddressInputController {

    public final Activity activity;
    public AutoCompleteTextView editText;
    public final Handler handler;
    public final long cooldownMs;
    public PoiArrayAdapter adapter;
    public boolean valid;
    public final ClaimFormRunnable watcher;

    public AddressInputController(Activity context) {
        super();
        Preconditions.checkNotNullParameter(context, "context");
        this.activity = context;
        this.handler = new Handler(Looper.getMainLooper());
        ThemeConfig config = SharedStateHolder.listener;
        Preconditions.checkExpressionValueIsNotNull(config, "ConfigDataStore.getConfig()");
        this.cooldownMs = config.count;
        this.watcher = new ClaimFormRunnable(1, this);
    }

    /**
     * Returns editText, or fails through the uninitialized-property check when it was never
     * assigned, so callers never receive null.
     */
    public static final AutoCompleteTextView getEditText(AddressInputController controller) {
        AutoCompleteTextView result;

        if ((controller.editText) != null) {
            result = controller.editText;
        } else {
            Preconditions.throwUninitializedPropertyAccessException("editText");
            throw null;
        }

        return result;
    }
}
