package app.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dalvatix.forest_match_premium.R;

/**
 * Utility class that holds information about the device's screen dimensions and provides functions for creating
 * spaces and checking screen orientation.
 */
public final class ScreenMetrics {

    //#region Members

    /**
     * The minimum dimension of the device's screen.
     */
    public final int minSize;

    /**
     * The maximum dimension of the device's screen.
     */
    public final int maxSize;

    /**
     * A static instance of the {@link ScreenMetrics} class for efficient reuse.
     */
    public static ScreenMetrics instance;

    //#endregion

    /**
     * Initializes the ScreenMetrics class with the minimum and maximum dimensions of the device's screen.
     *
     * @param context The context of the application.
     */
    public ScreenMetrics(Context context) {
        super();

        // Left at zero when no window manager is available; every percentage helper then returns
        // 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Get the window manager from the provided context
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Get the display metrics for the device screen
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }

        // Calculate the minimum and maximum dimension of the screen
        this.minSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Taking min and max makes both sizes independent of orientation, so the cached values do
        // not change on rotation.
        this.maxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Creates a empty {@link Space} object.
     *
     * @param context The context of the application.
     * @param weight  The weight to be used for the layout strategy of the space.
     * @return The created {@link Space object}.
     */
    public static Space createSpace(Context context, float weight) {

        // Create a new space object
        Space space = new Space(context);

        // Set the layout params of the space object
        space.setLayoutParams(new LinearLayout.LayoutParams(0, -2, weight));

        // Width 0 with a weight lets the parent LinearLayout share out width by weight; -2 makes
        // the height wrap content.
        return space;
    }

    /** The round close icon, percent of the short side, at the end of a vertical LinearLayout. */
    public CircleSpinnerView createCloseButton(Context context, float percent, View.OnClickListener listener) {
        CircleSpinnerView close = new CircleSpinnerView(context);
        close.setImageResource(R.drawable.ing_wrapper_close_btn);
        int size = toShortSidePercent(percent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.END;
        close.setLayoutParams(params);
        close.setOnClickListener(listener);
        return close;
    }

    /** A rounded button in the "main" colour with white text, 60 by 14 percent of the short side, centred. */
    public Button createMainButton(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(45.0f);
        background.setColor(ColorRegistry.parseColorKey("main"));
        button.setBackground(background);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(toShortSidePercent(60.0f), toShortSidePercent(14.0f));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Returns the instance of ScreenMetrics class.
     *
     * @param context The context of the application.
     * @return The instance of {@link ScreenMetrics}.
     */
    public static ScreenMetrics getInstance(Context context) {
        // Check if an instance of ScreenMetrics already exists
        if (instance == null) {
            // If not, create a new instance of ScreenMetrics
            if (context != null) {
                // The application context is kept so the shared instance holds no activity. With a
                // null context and no instance, null is returned.
                instance = new ScreenMetrics(context.getApplicationContext());
            }
        }

        // Return the instance of ScreenMetrics
        return instance;
    }

    /**
     * Returns true if the screen orientation is landscape, false otherwise.
     *
     * @param context The context of the application.
     * @return True if the screen orientation is landscape, false otherwise.
     */
    public static boolean isLandscape(Context context) {
        // Get the current configuration of the screen
        Configuration config = context.getResources().getConfiguration();
        // Check if the screen orientation is landscape
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Percent of the short side, truncated toward zero: 1080 px at 4 gives 43.2, so 43.
     */
    public final int toShortSidePercent(float percent) {
        return (int) ((float) this.minSize * percent / (float) 100);
    }

    /**
     * Same truncation on the long side: 2340 px at 95 gives 2223.
     */
    public final int toLongSidePercent(float percent) {
        return (int) ((float) this.maxSize * percent / (float) 100);
    }

    /**
     * Computes exactly as toShortSidePercent.
     */
    public final int toShortSidePercentAlt(float percent) {
        return (int) ((float) this.minSize * percent / (float) 100);
    }
}
