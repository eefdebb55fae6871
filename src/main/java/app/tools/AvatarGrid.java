package app.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.gameanalytics.tools.view.activity.AvatarActivity;

import java.util.Arrays;

/**
 * Holds the avatar picker grid for one activity; context must be non-null.
 */
public final class AvatarGrid {
    public final AvatarActivity activity;
    public final Context context;
    public final GridLayout grid;
    public String selectedAvatar;

    public AvatarGrid(AvatarActivity activity, Context context) {
        this.activity = activity;
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;
        GridLayout layout = new GridLayout(context);
        // Three columns; items wrap onto new rows automatically.
        layout.setColumnCount(3);
        // Fills the parent in both directions and is pinned to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        layout.setLayoutParams(params);
        this.grid = layout;
        // Starts as an empty string, not null, before any avatar is picked.
        this.selectedAvatar = "";
    }

    /** Applies the picked avatar: the views show it and the server is told (ImageCache.applyDrawable). */
    public void confirmSelection() {
        if (!selectedAvatar.isEmpty()) {
            ImageCache.getInstance(context).applyDrawable(selectedAvatar);
            // The user keeps the choice, so a later republish of the user does not undo it.
            Shortcut user = ShortcutState.getCurrent();
            if (user != null) {
                user.avatarIndex = Arrays.asList(Constants.AVATAR_NAMES).indexOf(selectedAvatar);
            }
        }
    }
}
