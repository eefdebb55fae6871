/*
 * Shared click listener that ignores taps, keeping a view clickable without any action.
 */
package app.tools;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
