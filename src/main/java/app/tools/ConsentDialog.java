/*
 * Builds a white dialog with a close-icon row, an HTML title and one accept button, and leaves
 * onAccept to subclasses. contentView creates and fills rootLayout and acceptButton. onStart makes
 * the window background transparent, so only the rounded layout shows, and sizes and centers the
 * window through ScreenMetrics. Both buttons get a DialogClickListener3 on this dialog: mode 0 for
 * the accept button and mode 1 for the close icon.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvatix.forest_match_premium.R;

public abstract class ConsentDialog extends ContentDialog {
    public final String btnText;
    public RoundedLinearLayout rootLayout;
    public final String title;
    public Button acceptButton;

    public ConsentDialog(Context context, String title, String btnText) {
        super(context);

        // Each argument goes through Preconditions.checkParameter under its own name before
        // anything is stored.
        Preconditions.checkParameter(context, "context");
        Preconditions.checkParameter(title, "title");
        Preconditions.checkParameter(btnText, "btnText");
        this.title = title;
        this.btnText = btnText;
    }

    @Override
    public final void onStart() {
        // The superclass onStart runs first, then the window is adjusted; getWindow is read afresh
        // at each step.
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of rootLayout show instead
            // of a filled rectangle behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Window window1 = getWindow();
        // From here a missing window is an error: Preconditions.throwNpe is called, and the throw
        // null that follows makes sure the branch never falls through.
        if (window1 == null) {
            Preconditions.throwNpe();
            throw null;
        }
        Preconditions.checkNotNull(window1);
        // Touches outside the window do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setGravity(Gravity.CENTER);
            // Width uses 65 and height uses 55 with the same ScreenMetrics method. The layout is
            // set explicitly, so the content view's own MATCH_PARENT and WRAP_CONTENT params do
            // not decide the window size.
            int width = ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(65.0f);
            int height = ScreenMetrics.getInstance(window2.getContext()).toShortSidePercentAlt(55.0f);
            window2.setLayout(width, height);
        }
    }

    @Override
    public final View contentView() {
        // A new RoundedLinearLayout is created on every call and stored in the field, and every
        // later step rereads this field.
        this.rootLayout = new RoundedLinearLayout(getContext());
        // One padding value, taken from ScreenMetrics with 4, is used on all four sides.
        int padding = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0f);

        RoundedLinearLayout rootLayout = this.rootLayout;
        // Each step rereads this.rootLayout or this.acceptButton and checks it for null. A null
        // ends in Preconditions.throwUninitialized, naming frameLayout for the layout or
        // acceptButton for the button, followed by throw null so no path leaves without a return
        // value.
        if (rootLayout != null) {
            rootLayout.setPadding(padding, padding, padding, padding);
            RoundedLinearLayout rootLayout2 = this.rootLayout;
            if (rootLayout2 != null) {
                rootLayout2.setBackgroundColor(Color.WHITE);
                RoundedLinearLayout rootLayout3 = this.rootLayout;
                if (rootLayout3 != null) {
                    // MATCH_PARENT width with WRAP_CONTENT height lets the column grow with its
                    // children inside the window size that onStart sets.
                    rootLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    RoundedLinearLayout rootLayout4 = this.rootLayout;
                    if (rootLayout4 != null) {
                        rootLayout4.setOrientation(LinearLayout.VERTICAL);
                        RoundedLinearLayout rootLayout5 = this.rootLayout;
                        if (rootLayout5 != null) {
                            // Rounded corners come from RoundedLinearLayout with radius 65.
                            rootLayout5.setCornerRadius(65.0f);
                            RoundedLinearLayout rootLayout6 = this.rootLayout;
                            if (rootLayout6 != null) {
                                // The close row is added first, so it sits at the top of the
                                // vertical column, above the title and the button.
                                closeDialogIcon(rootLayout6);
                                RoundedLinearLayout rootLayout7 = this.rootLayout;
                                if (rootLayout7 != null) {
                                    StyledTextView dialogTitle = new StyledTextView(getContext());
                                    // The title is parsed as HTML. On API 24 and later this goes
                                    // through ServiceHtmlUtils.htmlToSpanned; below that it uses
                                    // the one-argument Html.fromHtml, which is deprecated from API
                                    // 24.
                                    dialogTitle.setText((Build.VERSION.SDK_INT >= 24) ? ServiceHtmlUtils.htmlToSpanned(this.title) : Html.fromHtml(this.title));
                                    dialogTitle.setTextSize(16.0f);
                                    dialogTitle.boldText();
                                    // Start alignment needs API 17, so older versions keep the
                                    // default text alignment.
                                    if (Build.VERSION.SDK_INT >= 17) {
                                        SettingsUtils.alignTextStart(dialogTitle);
                                    }
                                    // Colors come from ColorRegistry by key: mildBlack for the
                                    // title here and main for the button background below.
                                    dialogTitle.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
                                    // Only the left padding is set, which indents the title from
                                    // the column edge.
                                    dialogTitle.setPadding(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(2.0f), 0, 0, 0);
                                    RoundedLinearLayout rootLayout8 = this.rootLayout;
                                    if (rootLayout8 != null) {
                                        rootLayout8.addView(dialogTitle);
                                        // The accept button is recreated on each contentView call
                                        // and replaces any earlier one in the field.
                                        this.acceptButton = new Button(getContext());
                                        // The button is 45 by 14 ScreenMetrics short-side units,
                                        // with margins of 2 above and below.
                                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(getContext()).toShortSidePercent(45.0f), ScreenMetrics.getInstance(getContext()).toShortSidePercent(14.0f));
                                        buttonParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f), 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f));
                                        // In a vertical LinearLayout only the horizontal part of a
                                        // child's gravity takes effect, which centers the button;
                                        // it ends up at the bottom because it is the last child
                                        // added.
                                        buttonParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                                        View view = this.acceptButton;
                                        if (view != null) {
                                            view.setLayoutParams(buttonParams);
                                            // The background is a GradientDrawable with corner
                                            // radius 45 in pixels, filled with the main color.
                                            GradientDrawable gradientDrawable = new GradientDrawable();
                                            gradientDrawable.setCornerRadius(45.0f);
                                            gradientDrawable.setColor(ColorRegistry.parseColorKey("main"));
                                            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                            View view2 = this.acceptButton;
                                            if (view2 != null) {
                                                view2.setBackground(gradientDrawable);
                                                TextView textView = this.acceptButton;
                                                if (textView != null) {
                                                    textView.setText(this.btnText);
                                                    TextView textView2 = this.acceptButton;
                                                    if (textView2 != null) {
                                                        textView2.setTextSize(15.0f);
                                                        TextView textView3 = this.acceptButton;
                                                        if (textView3 != null) {
                                                            textView3.setTextColor(Color.WHITE);
                                                            TextView textView4 = this.acceptButton;
                                                            if (textView4 != null) {
                                                                // setAllCaps(false) shows btnText in the case it was
                                                                // given, not in a theme's all-caps button style.
                                                                textView4.setAllCaps(false);
                                                                View view3 = this.acceptButton;
                                                                if (view3 != null) {
                                                                    // Mode 0 on DialogClickListener3 marks the accept
                                                                    // button; the close icon uses mode 1 with the same
                                                                    // dialog.
                                                                    view3.setOnClickListener(new DialogClickListener3(this, 0));
                                                                    RoundedLinearLayout rootLayout9 = this.rootLayout;
                                                                    if (rootLayout9 != null) {
                                                                        View view4 = this.acceptButton;
                                                                        if (view4 != null) {
                                                                            rootLayout9.addView(view4);
                                                                            RoundedLinearLayout view5 = this.rootLayout;
                                                                            if (view5 != null) {
                                                                                // The returned view is the finished column: close
                                                                                // row, then title, then accept button.
                                                                                return view5;
                                                                            }
                                                                            Preconditions.throwUninitialized("frameLayout");
                                                                            throw null;
                                                                        }
                                                                        Preconditions.throwUninitialized("acceptButton");
                                                                        throw null;
                                                                    }
                                                                    Preconditions.throwUninitialized("frameLayout");
                                                                    throw null;
                                                                }
                                                                Preconditions.throwUninitialized("acceptButton");
                                                                throw null;
                                                            }
                                                            Preconditions.throwUninitialized("acceptButton");
                                                            throw null;
                                                        }
                                                        Preconditions.throwUninitialized("acceptButton");
                                                        throw null;
                                                    }
                                                    Preconditions.throwUninitialized("acceptButton");
                                                    throw null;
                                                }
                                                Preconditions.throwUninitialized("acceptButton");
                                                throw null;
                                            }
                                            Preconditions.throwUninitialized("acceptButton");
                                            throw null;
                                        }
                                        Preconditions.throwUninitialized("acceptButton");
                                        throw null;
                                    }
                                    Preconditions.throwUninitialized("frameLayout");
                                    throw null;
                                }
                                Preconditions.throwUninitialized("frameLayout");
                                throw null;
                            }
                            Preconditions.throwUninitialized("frameLayout");
                            throw null;
                        }
                        Preconditions.throwUninitialized("frameLayout");
                        throw null;
                    }
                    Preconditions.throwUninitialized("frameLayout");
                    throw null;
                }
                Preconditions.throwUninitialized("frameLayout");
                throw null;
            }
            Preconditions.throwUninitialized("frameLayout");
            throw null;
        }
        Preconditions.throwUninitialized("frameLayout");
        throw null;
    }

    /**
     * Subclasses decide what accepting does; ShortcutDisabledDialog, for example, dismisses and
     * then finishes its activity or closes the app.
     */
    public abstract void onAccept();

    /**
     * Wraps the close icon in its own full-width horizontal row and adds that row to the given
     * layout.
     */
    private void closeDialogIcon(ViewGroup rootLayout) {
        CircleSpinnerView closeBtn = new CircleSpinnerView(getContext());
        closeBtn.setImageResource(R.drawable.ing_wrapper_close_btn);
        closeBtn.setOnClickListener(new DialogClickListener3(this, 1));

        // The icon is 5 by 5 units with a weight of 0.2. It is the only weighted child, and its
        // row sets no weightSum, so it takes all the spare width and the view spans the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(5),
                ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(5), (float) (1.0d / 5.0d));
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        // FIT_END draws the image at the end edge of that wide view, which puts the icon in the
        // top end corner. In a horizontal row the gravity only affects vertical placement.
        closeBtn.setScaleType(ImageView.ScaleType.FIT_END);
        closeBtn.setLayoutParams(layoutParams);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A bottom margin of 1 short-side unit separates the row from the title below it.
        rowParams.setMargins(0, 0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(1));
        row.setLayoutParams(rowParams);
        row.addView(closeBtn);
        rootLayout.addView(row);
    }
}
