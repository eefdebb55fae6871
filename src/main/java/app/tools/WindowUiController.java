/*
 * Applies window UI changes given as flag bits. onChanged adds the fullscreen or hide-navigation
 * system UI flags or hides the soft keyboard, and onReset swaps immersive mode for its sticky
 * form. Each update reads the decor view's current visibility and changes only the requested bits.
 */
package app.tools;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class WindowUiController extends ColorRegistry {
    public final Window window;

    public WindowUiController(Window window) {
        super(0);
        this.window = window;
    }

    @Override
    public final void onChanged(int flags) {
        // Tests each of the nine bits from 1 to 256, but only bits 1, 2 and 8 act. For example,
        // flags 11 goes fullscreen, hides navigation and hides the keyboard.
        for (int flag = 1; flag <= 256; flag <<= 1) {
            if ((flags & flag) == 0) {
                continue;
            }

            switch (flag) {
                case 1:
                    addUiFlags(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    break;
                case 2:
                    addUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    break;
                case 8:
                    Context context = window.getContext();
                    InputMethodManager imm =
                        (InputMethodManager) context.getSystemService("input_method");
                    View decorView = window.getDecorView();
                    IBinder windowToken = decorView.getWindowToken();
                    // Hides the keyboard bound to this window's decor view token; 0 requests no
                    // extra hide behavior.
                    imm.hideSoftInputFromWindow(windowToken, 0);
                    break;
            }
        }
    }

    @Override
    public final void onReset() {
        // Clearing IMMERSIVE before setting IMMERSIVE_STICKY leaves only the sticky variant set.
        removeUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE);
        addUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public final void addUiFlags(int flags) {
        View view = window.getDecorView();
        int visibility = view.getSystemUiVisibility() | flags;
        view.setSystemUiVisibility(visibility);
    }

    public final void removeUiFlags(int flags) {
        View view = window.getDecorView();
        int visibility = view.getSystemUiVisibility() & ~flags;
        view.setSystemUiVisibility(visibility);
    }
}
