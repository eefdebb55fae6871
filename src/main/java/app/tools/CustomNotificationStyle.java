/*
 * Provides the decorated custom-view notification style. From API 24 the platform's
 * Notification.DecoratedCustomViewStyle does the work; on older versions the layout is built by
 * hand. On API 24 and up, apply sets the platform style on nb.platformBuilder, and both
 * makeBigContentView and makeHeadsUpContentView return null. Below 24, those two methods pick the
 * builder's custom RemoteViews and pass them to buildCustomContentView, which places a clone
 * inside a standard header template. getClassName reports the AndroidX compat class name for this
 * style.
 */
package app.tools;

import android.app.Notification;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The methods read custom views, icons, texts, priority and time from the inherited builder field.
 * Only apply is handed its builder as a parameter.
 */
public final class CustomNotificationStyle extends IconStyle {
    @Override // app.tools.IconStyle
    public final void apply(NotificationBuilder nb) {
        if (Build.VERSION.SDK_INT >= 24) {
            nb.platformBuilder.setStyle(new Notification.DecoratedCustomViewStyle());
        }
    }

    @Override // app.tools.IconStyle
    public final String getClassName() {
        // This fixed string identifies the style as the AndroidX DecoratedCustomViewStyle.
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }

    @Override // app.tools.IconStyle
    public final RemoteViews makeBigContentView() {
        RemoteViews remoteViews;
        // The big view prefers bigContentView and falls back to contentView. With neither set,
        // null is returned and no template is built.
        if (Build.VERSION.SDK_INT >= 24) {
            return null;
        }
        NotificationData notificationData = this.builder;
        if (notificationData.bigContentView != null) {
            remoteViews = notificationData.bigContentView;
        } else {
            if (notificationData.contentView == null) {
                return null;
            }
            remoteViews = notificationData.contentView;
        }
        // Passing true lets the big view allow actions, while the heads-up view below passes
        // false.
        return buildCustomContentView(remoteViews, true);
    }

    @Override // app.tools.IconStyle
    public final RemoteViews makeHeadsUpContentView() {
        if (Build.VERSION.SDK_INT >= 24) {
            return null;
        }
        // The heads-up layout is built from contentView only, and bigContentView is not consulted.
        RemoteViews remoteViews = this.builder.contentView;
        if (remoteViews == null) {
            return null;
        }
        return buildCustomContentView(remoteViews, false);
    }

    @Override // app.tools.IconStyle
    public final void reset() {
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
    }

    /**
     * Fills the big custom template's header from the builder, then hides the stock title and text
     * rows. A clone of remoteViews goes into notification_main_column. allowActions says whether
     * actions may be shown.
     */
    public final RemoteViews buildCustomContentView(RemoteViews remoteViews, boolean allowActions) {
        int lowPriority;
        boolean showLine3;
        int showRightSide;
        boolean showText2;
        int actionsVisibility;
        boolean showActions;
        Resources resources = this.builder.context.getResources();
        // A fresh copy of the big custom template is created on each call, so nothing from an
        // earlier build carries over.
        RemoteViews remoteViews2 = new RemoteViews(this.builder.context.getPackageName(), R.layout.notification_template_custom_big);
        // PRIORITY_MIN (below PRIORITY_LOW) selects the low-priority backgrounds. Those backgrounds
        // are applied only before API 21.
        if (this.builder.priority < NotificationCompat.PRIORITY_LOW) {
            lowPriority = 1;
        } else {
            lowPriority = 0;
        }
        if (Build.VERSION.SDK_INT < 21) {
            if (lowPriority != 0) {
                remoteViews2.setInt(R.id.notification_background, "setBackgroundResource", R.drawable.notification_bg_low);
                remoteViews2.setInt(R.id.icon, "setBackgroundResource", R.drawable.notification_template_icon_low_bg);
            } else {
                remoteViews2.setInt(R.id.notification_background, "setBackgroundResource", R.drawable.notification_bg);
                remoteViews2.setInt(R.id.icon, "setBackgroundResource", R.drawable.notification_template_icon_bg);
            }
        }
        // With a large icon, that bitmap fills the main icon slot and the small icon, if set, goes
        // into right_icon. Without a large icon, the small icon moves into the main slot instead.
        if (this.builder.largeIcon != null) {
            remoteViews2.setViewVisibility(R.id.icon, View.VISIBLE);
            remoteViews2.setImageViewBitmap(R.id.icon, this.builder.largeIcon);
            if (this.builder.notification.icon != 0) {
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.notification_right_icon_size);
                // The inner size is the right-icon size minus the background padding on both
                // sides. For example, a 40 px size with 4 px padding gives 40 - 8 = 32 px.
                int dimensionPixelSize2 = dimensionPixelSize - (resources.getDimensionPixelSize(R.dimen.notification_small_icon_background_padding) * 2);
                if (Build.VERSION.SDK_INT >= 21) {
                    // From API 21 createTintedBitmap receives the outer and inner sizes. Earlier
                    // versions use createIconBitmap with white and 0.
                    remoteViews2.setImageViewBitmap(R.id.right_icon, createTintedBitmap(this.builder.notification.icon, dimensionPixelSize, dimensionPixelSize2));
                } else {
                    remoteViews2.setImageViewBitmap(R.id.right_icon, createIconBitmap(this.builder.notification.icon, Color.WHITE, 0));
                }
                remoteViews2.setViewVisibility(R.id.right_icon, View.VISIBLE);
            }
        } else if (this.builder.notification.icon != 0) {
            remoteViews2.setViewVisibility(R.id.icon, View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                // The first size is the large icon width minus the big-circle margin. The second
                // is the small-icon-as-large size.
                remoteViews2.setImageViewBitmap(R.id.icon, createTintedBitmap(this.builder.notification.icon, resources.getDimensionPixelSize(R.dimen.notification_large_icon_width) - resources.getDimensionPixelSize(R.dimen.notification_big_circle_margin), resources.getDimensionPixelSize(R.dimen.notification_small_icon_size_as_large)));
            } else {
                remoteViews2.setImageViewBitmap(R.id.icon, createIconBitmap(this.builder.notification.icon, Color.WHITE, 0));
            }
        }
        CharSequence charSequence = this.builder.contentTitle;
        if (charSequence != null) {
            remoteViews2.setTextViewText(R.id.title, charSequence);
        }
        // line3 visibility depends only on whether contentText is set, even if subText later
        // replaces what the text view shows.
        CharSequence charSequence2 = this.builder.contentText;
        if (charSequence2 != null) {
            remoteViews2.setTextViewText(R.id.text, charSequence2);
            showLine3 = true;
        } else {
            showLine3 = false;
        }
        // showRightSide starts at 1 only below API 21 with a large icon. A shown timestamp sets it
        // to 1 later on any version.
        if (Build.VERSION.SDK_INT >= 21 || this.builder.largeIcon == null) {
            showRightSide = 0;
        } else {
            showRightSide = 1;
        }
        remoteViews2.setViewVisibility(R.id.info, View.GONE);
        CharSequence charSequence3 = this.builder.subText;
        // With subText set, the text view gets subText and contentText moves to text2, which is
        // shown. line1 then loses its padding. Without contentText, text2 stays hidden.
        if (charSequence3 != null) {
            remoteViews2.setTextViewText(R.id.text, charSequence3);
            if (this.builder.contentText != null) {
                remoteViews2.setTextViewText(R.id.text2, this.builder.contentText);
                remoteViews2.setViewVisibility(R.id.text2, View.VISIBLE);
                showText2 = true;
            } else {
                remoteViews2.setViewVisibility(R.id.text2, View.GONE);
                showText2 = false;
            }
        } else {
            showText2 = false;
        }
        if (showText2) {
            remoteViews2.setViewPadding(R.id.line1, 0, 0, 0, 0);
        }
        // The time is used only when showWhen is true and when is non-zero. For example, showWhen
        // false yields 0, which leaves the time view untouched.
        if ((this.builder.showWhen ? this.builder.notification.when : 0) != 0) {
            remoteViews2.setViewVisibility(R.id.time, View.VISIBLE);
            NotificationData notificationData = this.builder;
            remoteViews2.setLong(R.id.time, "setTime", notificationData.showWhen ? notificationData.notification.when : 0);
            showRightSide = 1;
        }
        remoteViews2.setViewVisibility(R.id.right_side, showRightSide != 0 ? View.VISIBLE : View.GONE);
        remoteViews2.setViewVisibility(R.id.line3, showLine3 ? View.VISIBLE : View.GONE);
        // Existing action views are cleared before the builder's actions list is examined.
        remoteViews2.removeAllViews(R.id.actions);
        ArrayList arrayList = this.builder.actions;
        List list = null;
        if (arrayList != null) {
            list = new ArrayList();
            Iterator iterator = arrayList.iterator();
            if (iterator.hasNext()) {
                NotificationEnumHelper.assertNull(iterator.next());
                throw null;
            }
        }
        if (!allowActions || list == null) {
            showActions = false;
        } else {
            int min = Math.min(list.size(), 3);
            if (min > 0) {
                NotificationEnumHelper.assertNull(list.get(0));
                throw null;
            }
            showActions = false;
        }
        // On every path that reaches here, showActions is false, so actions and the divider are
        // hidden.
        if (showActions) {
            actionsVisibility = View.VISIBLE;
        } else {
            actionsVisibility = View.GONE;
        }
        remoteViews2.setViewVisibility(R.id.actions, actionsVisibility);
        remoteViews2.setViewVisibility(R.id.action_divider, actionsVisibility);
        remoteViews2.setViewVisibility(R.id.title, View.GONE);
        remoteViews2.setViewVisibility(R.id.text2, View.GONE);
        remoteViews2.setViewVisibility(R.id.text, View.GONE);
        remoteViews2.removeAllViews(R.id.notification_main_column);
        // The column is emptied and then gets a clone of the caller's views, so it holds exactly
        // that one custom view and the caller's object is not attached here.
        remoteViews2.addView(R.id.notification_main_column, remoteViews.clone());
        remoteViews2.setViewVisibility(R.id.notification_main_column, View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Resources resources2 = this.builder.context.getResources();
            int dimensionPixelSize3 = resources2.getDimensionPixelSize(R.dimen.notification_top_pad);
            int dimensionPixelSize4 = resources2.getDimensionPixelSize(R.dimen.notification_top_pad_large_text);
            // The font scale is clamped to the range 1.0 to 1.3, so the blend factor below stays
            // between 0 and 1.
            float f = resources2.getConfiguration().fontScale;
            if (f < 1.0f) {
                f = 1.0f;
            } else if (f > 1.3f) {
                f = 1.3f;
            }
            // Blend between normal and large-text top padding according to the clamped font scale
            float f2 = (f - 1.0f) / 0.29999995f;
            // Example: a font scale of 1.15 gives f2 of about 0.5, so the top padding lands
            // halfway between the normal and large-text pads. A scale of 1.0 or less uses the
            // normal pad, and 1.3 or more uses the large one.
            remoteViews2.setViewPadding(R.id.notification_main_column_container, 0, Math.round((dimensionPixelSize4 * f2) + ((1.0f - f2) * dimensionPixelSize3)), 0, 0);
        }
        return remoteViews2;
    }
}
