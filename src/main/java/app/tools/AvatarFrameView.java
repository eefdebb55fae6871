/*
 * Builds a square frame that stacks an avatar image under a small selection icon, both sized from
 * a percentage of the screen's short side. The avatar's drawable is found by matching the given
 * filename against the app's drawable resource names. The same filename is stored on the avatar so
 * getAvatarFilename can return it. Callers change the avatar border through setBorderColor and
 * reach the avatar and icon through the public fields.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvatix.forest_match_premium.R;

public final class AvatarFrameView extends FrameLayout {
    public AvatarView avatar;
    public CircleSpinnerView selectionIcon;

    public AvatarFrameView(Context context, String avatarFilename) {
        super(context);
        this.avatar = new AvatarView(context);
        this.avatar.setBorderColor(Color.WHITE);
        int height = ScreenMetrics.getInstance(context).toShortSidePercent(26.0F);
        int width = ScreenMetrics.getInstance(context).toShortSidePercent(26.0F);
        this.avatar.setSize(width, height);
        this.avatar.setAvatarFilename(avatarFilename);
        // getIdentifier returns 0 when no drawable has exactly this name.
        int imageId = context.getResources().getIdentifier(avatarFilename, "drawable", context.getPackageName());
        this.avatar.setImageResource(imageId);
        this.avatar.setBorderColor(Color.TRANSPARENT);
        this.selectionIcon = new CircleSpinnerView(context);
        this.selectionIcon.setImageResource(R.drawable.ing_wrapper_avatar_selection_icon);
        // The icon is a third of the avatar's side and is pinned to the bottom-end corner; for
        // example, a 300 px avatar gets a 100 px icon.
        int iconSize = height / 3;
        double size = height;
        int margin = (int) (size / 0.75);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(margin, margin, 0, 0);
        iconParams.gravity = Gravity.BOTTOM | Gravity.END;
        this.selectionIcon.setLayoutParams(iconParams);
        this.selectionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The icon starts hidden and takes no space.
        this.selectionIcon.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
        int frameMargin = ScreenMetrics.getInstance(context).toShortSidePercent(5.0F);
        frameParams.setMargins(frameMargin, frameMargin, 0, 0);
        this.setLayoutParams(frameParams);
        // The avatar is added first so the icon draws on top of it.
        this.addView(this.avatar);
        this.addView(this.selectionIcon);
    }

    public String getAvatarFilename() {
        return this.avatar.getAvatarFilename();
    }

    public void setBorderColor(int color) {
        this.avatar.setBorderColor(color);
    }
}
