/*
 * Builds a dialog showing a game's image, name, category and size, with a title row, a close
 * button and a gradient accept button. contentView creates the DialogAction kept in
 * downloadController, sends an "InstallDialogPageView" event, then builds the card and stores the
 * card, title, info row and accept button in fields. Clicks go to InstallClickListener2, mode 0
 * for accept and 1 for close; addSpinner later swaps the accept button for a spinning loader in
 * the same slot. Both static helpers read fields that only contentView sets, so they must run
 * after it. onStart stops dismissal by outside touch and gives the window a centred, square size.
 */
package app.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvatix.forest_match_premium.R;

import java.util.Random;

/**
 * All text and the GameInfo2 are fixed at construction, while the view fields and
 * downloadController stay null until contentView runs. The static helpers take the dialog as an
 * argument rather than being instance methods.
 */
public final class InstallDialog extends ContentDialog {
    public final String categoryText;
    public final String titleText;
    public final String gameName;
    public final String displaySize;
    public final String acceptText;
    public final String highSizeText;
    public final String highSizeBtn;
    /**
     * Supplies the play URL, checksum, package name, name, partner and id that contentView hands
     * to DialogAction.
     */
    public final GameInfo2 info;
    /**
     * Passed unchanged to the DialogAction built in contentView.
     */
    public final String origin;
    public final Activity activity;
    /**
     * Tag for Log.e when building or sending the page-view event throws.
     */
    public final String logTag;
    /**
     * Created in contentView rather than in the constructor; getDownloadController takes its
     * uninitialized branch if contentView has not run yet.
     */
    public DialogAction downloadController;
    /**
     * Root card that contentView builds and returns as the dialog content; addSpinner removes and
     * inserts children on it.
     */
    public RoundedLinearLayout frameLayout;
    public StyledTextView dialogTitle;
    /**
     * Row holding the game image and the column of name, category and size, set in contentView
     * once the row is filled.
     */
    public LinearLayout infoRow;
    /**
     * Added as the card's last child in contentView; addSpinner removes it and reuses its layout
     * params for the loader.
     */
    public Button acceptButton;
    public final String imageUrl;


    /**
     * Checks every argument except activity for null, then stores them; no view is built here.
     */
    public InstallDialog(Activity activity1, Context context1, String titleText1, String gameName1, String imageUrl1, String categoryText1, String displaySize1, String acceptText1, String highSizeText1, String highSizeBtn1, GameInfo2 info1, String origin1) {
        super(context1);
        Preconditions.checkNotNullParameter(context1, "context");
        Preconditions.checkNotNullParameter(titleText1, "installation");
        Preconditions.checkNotNullParameter(gameName1, "gameName");
        Preconditions.checkNotNullParameter(imageUrl1, "imageUrl");
        Preconditions.checkNotNullParameter(categoryText1, "categoryText");
        Preconditions.checkNotNullParameter(displaySize1, "displaySize");
        Preconditions.checkNotNullParameter(acceptText1, "installBtnText");
        Preconditions.checkNotNullParameter(highSizeText1, "highSizeText");
        Preconditions.checkNotNullParameter(highSizeBtn1, "highSizeBtn");
        Preconditions.checkNotNullParameter(info1, "nt");
        Preconditions.checkNotNullParameter(origin1, "origin");
        this.activity = activity1;
        this.titleText = titleText1;
        this.gameName = gameName1;
        this.imageUrl = imageUrl1;
        this.categoryText = categoryText1;
        this.displaySize = displaySize1;
        this.acceptText = acceptText1;
        this.highSizeText = highSizeText1;
        this.highSizeBtn = highSizeBtn1;
        this.info = info1;
        this.origin = origin1;
        this.logTag = "INDialog";
    }

    /**
     * Returns the controller that contentView created. If the field is still null, it takes the
     * uninitialized-property branch; the following throw null ends that branch for the compiler
     * and throws a NullPointerException if it is ever reached.
     */
    public static final DialogAction getDownloadController(InstallDialog install) {
        DialogAction dialogAction = install.downloadController;
        if (dialogAction != null) {
            return dialogAction;
        }
        Preconditions.throwUninitialized("downloadController");
        throw null;
    }

    // Replaces the accept button with a spinning loader at the same position.
    public static final void addSpinner(InstallDialog install) {
        Button acceptButton1 = install.acceptButton;
        if (acceptButton1 == null) {
            Preconditions.throwUninitialized("acceptButton");
            throw null;
        }
        // Takes the button's layout params before the button is removed, so the loader frame gets
        // the same width, height, margins and gravity.
        android.view.ViewGroup.LayoutParams layoutParams = acceptButton1.getLayoutParams();
        RoundedLinearLayout frameLayout2 = install.frameLayout;
        if (frameLayout2 == null) {
            Preconditions.throwUninitialized("frameLayout");
            throw null;
        }
        Button acceptButton2 = install.acceptButton;
        if (acceptButton2 == null) {
            Preconditions.throwUninitialized("acceptButton");
            throw null;
        }
        // Records the index before removeView, because removal shifts the later children. For
        // example, with children title row, info row and button, the index is 2, and addView below
        // puts the loader back at 2.
        int buttonIndex = frameLayout2.indexOfChild(acceptButton2);
        RoundedLinearLayout frameLayout3 = install.frameLayout;
        if (frameLayout3 == null) {
            Preconditions.throwUninitialized("frameLayout");
            throw null;
        }
        Button acceptButton3 = install.acceptButton;
        if (acceptButton3 == null) {
            Preconditions.throwUninitialized("acceptButton");
            throw null;
        }
        frameLayout3.removeView(acceptButton3);
        // Rebuilds the accept button's background from contentView (radius 45, colour key "main"),
        // so the loader keeps the button's look.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(45);
        gradientDrawable.setColor(ColorRegistry.parseColorKey("main"));
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // A plain frame that holds the spinner image on top of the gradient.
        FrameLayout spinnerFrame = new FrameLayout(install.getContext());
        spinnerFrame.setBackground(gradientDrawable);
        spinnerFrame.setLayoutParams(layoutParams);
        // Pivots at 0.5 of itself on both axes, so it rotates about the image's own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each loader gets a random turn time from 800 to 1200 ms, because nextInt(401) yields 0
        // to 400.
        rotateAnimation.setDuration(new Random().nextInt(401) + 800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The from and to scales are both 0.5, so the image stays at half size about its centre;
        // the long duration and infinite repeat keep that scale for as long as the rotation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 0.5f, 0.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // Combines rotation and scale so both run on the one image.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        ImageView imageView = new ImageView(install.getContext());
        imageView.setImageResource(R.drawable.ing_wrapper_loading_spinner);
        // Tints the spinner opaque white against the "main" background.
        imageView.setColorFilter(Color.WHITE);
        imageView.startAnimation(animationSet);
        spinnerFrame.addView(imageView);
        RoundedLinearLayout frameLayout4 = install.frameLayout;
        if (frameLayout4 == null) {
            Preconditions.throwUninitialized("frameLayout");
            throw null;
        }
        // Inserts at the saved index so the card's order stays title row, info row, then loader.
        frameLayout4.addView(spinnerFrame, buttonIndex);
    }

    /**
     * Builds the card from the top down (title row, info row, accept button) after creating the
     * controller and logging the view event. Each field is written and then read back with a null
     * check, so a null anywhere in the nested chain ends in the throwUninitialized branch named
     * for that field.
     */
    @Override
    public final View contentView() {
        Context context1 = getContext();
        Preconditions.checkNotNullValue(context1, "context");
        // Rejects a missing context, or any GameInfo2 field that DialogAction needs, before any
        // view exists.
        GameInfo2 info1 = this.info;
        String gameUrl = info1.playURL;
        Preconditions.checkNotNullValue(gameUrl, "nt.gameUrl");
        String checksum = info1.checksum;
        Preconditions.checkNotNullValue(checksum, "nt.checksum");
        String packageName = info1.packageName;
        Preconditions.checkNotNullValue(packageName, "nt.packageName");
        String name = info1.name;
        Preconditions.checkNotNullValue(name, "nt.name");
        String partner = info1.partner;
        Preconditions.checkNotNullValue(partner, "nt.partner");
        // Only from this point does getDownloadController return a value instead of taking its
        // uninitialized branch.
        this.downloadController = new DialogAction(this, context1, gameUrl, checksum, packageName, name, partner, this.origin, info1.id, 0);
        String tag = this.logTag;
        // A failure to build or send the event is logged under logTag and does not stop the dialog
        // from being built.
        try {
            Context context2 = getContext();
            new EventParamsBuilder(this, context2, "InstallDialogPageView", 10).send();
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
        Context context3 = getContext();
        this.frameLayout = new RoundedLinearLayout(context3);
        // The sizes from here on are computed by ScreenMetrics from a percentage argument instead
        // of fixed pixel values; this one gives equal padding on all four sides of the card.
        int proportionalSize = ScreenMetrics.getInstance(getContext()).toShortSidePercent(4.0f);
        RoundedLinearLayout frameLayout2 = this.frameLayout;
        if (frameLayout2 != null) {
            frameLayout2.setPadding(proportionalSize, proportionalSize, proportionalSize, proportionalSize);
            RoundedLinearLayout frameLayout3 = this.frameLayout;
            if (frameLayout3 != null) {
                frameLayout3.setBackgroundColor(Color.WHITE);
                RoundedLinearLayout frameLayout4 = this.frameLayout;
                if (frameLayout4 != null) {
                    // Full width, height set by the content.
                    frameLayout4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    RoundedLinearLayout frameLayout5 = this.frameLayout;
                    if (frameLayout5 != null) {
                        frameLayout5.setOrientation(LinearLayout.VERTICAL);
                        RoundedLinearLayout frameLayout6 = this.frameLayout;
                        if (frameLayout6 != null) {
                            // A larger radius than the accept button's 45, so the card corners are
                            // rounder than the button's.
                            frameLayout6.setCornerRadius(65.0f);
                            ViewGroup frameLayout7 = this.frameLayout;
                            if (frameLayout7 != null) {
                                Context context4 = getContext();
                                this.dialogTitle = new StyledTextView(context4);
                                this.dialogTitle.setText(this.titleText);
                                StyledTextView dialogTitle3 = this.dialogTitle;
                                if (dialogTitle3 != null) {
                                    dialogTitle3.setTypeface(null, Typeface.BOLD);
                                    StyledTextView dialogTitle4 = this.dialogTitle;
                                    if (dialogTitle4 != null) {
                                        dialogTitle4.setTextSize(18.0f);
                                        // View text alignment exists only from API 17, so older
                                        // devices skip the call and keep the default alignment.
                                        if (Build.VERSION.SDK_INT >= 17) {
                                            StyledTextView dialogTitle5 = this.dialogTitle;
                                            if (dialogTitle5 != null) {
                                                SettingsUtils.alignTextStart(dialogTitle5);
                                            } else {
                                                Preconditions.throwUninitialized("dialogTitle");
                                                throw null;
                                            }
                                        }
                                        StyledTextView dialogTitle6 = this.dialogTitle;
                                        if (dialogTitle6 != null) {
                                            dialogTitle6.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
                                            StyledTextView dialogTitle7 = this.dialogTitle;
                                            if (dialogTitle7 != null) {
                                                // Pads only the left side, to indent the title from
                                                // the card edge.
                                                dialogTitle7.setPadding(ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(3.0f), 0, 0, 0);
                                                Context context5 = getContext();
                                                CircleSpinnerView closeButton1 = new CircleSpinnerView(context5);
                                                closeButton1.setImageResource(R.drawable.ing_wrapper_close_btn);
                                                // Mode 1 on the shared listener class marks the
                                                // close click; the accept button uses mode 0.
                                                closeButton1.setOnClickListener(new InstallClickListener2(this, 1));
                                                Context context6 = getContext();
                                                LinearLayout linearLayout1 = new LinearLayout(context6);
                                                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                                                int shortSidePercent1 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(7.0f);
                                                int shortSidePercent2 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(7.0f);

                                                // The title is added without a weight and wraps its
                                                // text, so the 0.1 weight gives the close button the
                                                // rest of the row's width. FIT_END and the TOP|END
                                                // gravity then draw its image at the far end of that
                                                // space.
                                                LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(shortSidePercent1, shortSidePercent2, 0.1f);
                                                closeLayoutParams.gravity = Gravity.TOP | Gravity.END;
                                                closeButton1.setScaleType(ImageView.ScaleType.FIT_END);
                                                closeButton1.setLayoutParams(closeLayoutParams);
                                                StyledTextView styledTextView1 = this.dialogTitle;
                                                if (styledTextView1 != null) {
                                                    linearLayout1.addView(styledTextView1);
                                                    linearLayout1.addView(closeButton1);
                                                    ViewGroup.MarginLayoutParams closeLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    // The bottom margin separates the title row from the
                                                    // info row below it.
                                                    closeLayoutParams2.setMargins(0, 0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(2.0f));
                                                    linearLayout1.setLayoutParams(closeLayoutParams2);
                                                    frameLayout7.addView(linearLayout1);
                                                    Context context7 = getContext();
                                                    LinearLayout infoRow1 = new LinearLayout(context7);
                                                    infoRow1.setOrientation(LinearLayout.HORIZONTAL);
                                                    Context context8 = getContext();
                                                    BendImageView imageView1 = new BendImageView(context8);
                                                    imageView1.startLoadingAnimation(this.imageUrl);
                                                    int shortSidePercentAlt1 = ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(33.0f);
                                                    int shortSidePercentAlt2 = ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(33.0f);
                                                    // A square image of 33 percent on each side, centred
                                                    // vertically, with a 3 percent right margin before
                                                    // the text column.
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(shortSidePercentAlt1, shortSidePercentAlt2);
                                                    layoutParams.setMargins(0, 0, ScreenMetrics.getInstance(getContext()).toShortSidePercent(3.0f), 0);
                                                    layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                                                    imageView1.setLayoutParams(layoutParams);
                                                    infoRow1.addView(imageView1);
                                                    ViewGroup.MarginLayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    // Uses one margin value on all four sides of the
                                                    // info row.
                                                    int shortSidePercent3 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(1.0f);
                                                    bannerLayoutParams.setMargins(shortSidePercent3, shortSidePercent3, shortSidePercent3, shortSidePercent3);
                                                    infoRow1.setLayoutParams(bannerLayoutParams);
                                                    Context context9 = getContext();
                                                    LinearLayout infoColumn1 = new LinearLayout(context9);
                                                    infoColumn1.setOrientation(LinearLayout.VERTICAL);
                                                    Context context10 = getContext();
                                                    StyledTextView gameNameView1 = new StyledTextView(context10);
                                                    gameNameView1.setText(this.gameName);
                                                    if (Build.VERSION.SDK_INT >= 17) {
                                                        SettingsUtils.alignTextStart(gameNameView1);
                                                    }
                                                    // These params hold only the name's margins. The
                                                    // categoryLayoutParams below are shared by the
                                                    // category and size views, so changing them moves
                                                    // both lines.
                                                    LinearLayout.LayoutParams gameNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    gameNameLayoutParams.gravity = Gravity.START;
                                                    gameNameLayoutParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(3.0f), 0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(4.0f));
                                                    gameNameView1.setGravity(Gravity.START);
                                                    gameNameView1.setTextSize(16.0f);
                                                    // Limits long game names to two lines so they can't
                                                    // push the category and size lines far down.
                                                    gameNameView1.setMaxLines(2);
                                                    gameNameView1.boldText();
                                                    gameNameView1.setTextColor(Color.BLACK);
                                                    LinearLayout.LayoutParams categoryLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    categoryLayoutParams.gravity = Gravity.START;
                                                    categoryLayoutParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(1.0f), 0, 0);
                                                    gameNameView1.setLayoutParams(gameNameLayoutParams);
                                                    infoColumn1.addView(gameNameView1);
                                                    Context context11 = getContext();
                                                    StyledTextView categoryView = new StyledTextView(context11);
                                                    categoryView.setText(this.categoryText);
                                                    categoryView.boldText();
                                                    categoryView.setTextSize(14.0f);
                                                    categoryView.setLayoutParams(categoryLayoutParams);
                                                    categoryView.setTextColor(Color.BLACK);
                                                    infoColumn1.addView(categoryView);
                                                    Context context12 = getContext();
                                                    StyledTextView sizeView1 = new StyledTextView(context12);
                                                    sizeView1.setText(this.displaySize);
                                                    sizeView1.boldText();
                                                    sizeView1.setTextSize(14.0f);
                                                    sizeView1.setLayoutParams(categoryLayoutParams);
                                                    sizeView1.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
                                                    infoColumn1.addView(sizeView1);
                                                    infoRow1.addView(infoColumn1);
                                                    // Stored once the image and text column are in
                                                    // place, then added to the card as its second child.
                                                    this.infoRow = infoRow1;
                                                    RoundedLinearLayout frameLayout8 = this.frameLayout;
                                                    if (frameLayout8 != null) {
                                                        frameLayout8.addView(infoRow1);
                                                        Context context13 = getContext();
                                                        this.acceptButton = new Button(context13);
                                                        // The button is 35 percent wide and 14 percent tall;
                                                        // addSpinner copies these params to the loader
                                                        // frame.
                                                        int shortSidePercent4 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(35.0f);
                                                        int shortSidePercent5 = ScreenMetrics.getInstance(getContext()).toShortSidePercent(14.0f);
                                                        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(shortSidePercent4, shortSidePercent5);
                                                        buttonLayoutParams.setMargins(0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(4.0f), 0, ScreenMetrics.getInstance(getContext()).toShortSidePercentAlt(2.0f));
                                                        // Centres the button under the info row; in a
                                                        // vertical LinearLayout only the horizontal part of
                                                        // this gravity takes effect.
                                                        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                                        Button acceptButton1 = this.acceptButton;
                                                        if (acceptButton1 != null) {
                                                            acceptButton1.setLayoutParams(buttonLayoutParams);
                                                            GradientDrawable gradientDrawable = new GradientDrawable();
                                                            gradientDrawable.setCornerRadius(45);
                                                            gradientDrawable.setColor(ColorRegistry.parseColorKey("main"));
                                                            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                                            Button acceptButton2 = this.acceptButton;
                                                            if (acceptButton2 != null) {
                                                                acceptButton2.setBackground(gradientDrawable);
                                                                Button acceptButton3 = this.acceptButton;
                                                                if (acceptButton3 != null) {
                                                                    acceptButton3.setText(this.acceptText);
                                                                    Button acceptButton4 = this.acceptButton;
                                                                    if (acceptButton4 != null) {
                                                                        acceptButton4.setTextSize(15.0f);
                                                                        Button acceptButton5 = this.acceptButton;
                                                                        if (acceptButton5 != null) {
                                                                            acceptButton5.setTextColor(Color.WHITE);
                                                                            Button acceptButton6 = this.acceptButton;
                                                                            if (acceptButton6 != null) {
                                                                                // Shows acceptText in its given case instead of the
                                                                                // upper-case style a theme may give buttons.
                                                                                acceptButton6.setAllCaps(false);
                                                                                Button acceptButton7 = this.acceptButton;
                                                                                if (acceptButton7 != null) {
                                                                                    // Mode 0 on the shared listener class handles accept
                                                                                    // clicks.
                                                                                    acceptButton7.setOnClickListener(new InstallClickListener2(this, 0));
                                                                                    RoundedLinearLayout frameLayout9 = this.frameLayout;
                                                                                    if (frameLayout9 != null) {
                                                                                        Button acceptButton8 = this.acceptButton;
                                                                                        if (acceptButton8 != null) {
                                                                                            // Added last, so it is the card's third child;
                                                                                            // addSpinner relies on this index to put the loader
                                                                                            // in the same place.
                                                                                            frameLayout9.addView(acceptButton8);
                                                                                            RoundedLinearLayout frameLayout10 = this.frameLayout;
                                                                                            if (frameLayout10 != null) {
                                                                                                return frameLayout10;
                                                                                            }
                                                                                            // Each trailing throwUninitialized pair from here
                                                                                            // down matches one null check above, innermost
                                                                                            // first, so the method either returns the card or
                                                                                            // throws.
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
                                                Preconditions.throwUninitialized("dialogTitle");
                                                throw null;
                                            }
                                            Preconditions.throwUninitialized("dialogTitle");
                                            throw null;
                                        }
                                        Preconditions.throwUninitialized("dialogTitle");
                                        throw null;
                                    }
                                    Preconditions.throwUninitialized("dialogTitle");
                                    throw null;
                                }
                                Preconditions.throwUninitialized("dialogTitle");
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
     * Runs each time the dialog starts, so the listener and window settings below are applied
     * again on every show.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Touching outside no longer dismisses the dialog; a cancel, such as the back key, goes to
        // DialogCancelListener.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogCancelListener(this));
        Window dialogWindow1 = getWindow();
        if (dialogWindow1 != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            dialogWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Window dialogWindow2 = getWindow();
        // Unlike the checks around it, a null window here takes the throwNpe path before
        // setupWindow is called.
        if (dialogWindow2 == null) {
            Preconditions.throwNpe();
            throw null;
        }
        Preconditions.setupWindow(dialogWindow2);

        Window dialogWindow3 = getWindow();
        if (dialogWindow3 != null) {
            dialogWindow3.setGravity(Gravity.CENTER);
            // Width and height both come from toShortSidePercentAlt(75), so the window is square,
            // and CENTER keeps it in the middle of the screen.
            dialogWindow3.setLayout(ScreenMetrics.getInstance(dialogWindow3.getContext()).toShortSidePercentAlt(75), ScreenMetrics.getInstance(dialogWindow3.getContext()).toShortSidePercentAlt(75));
        }

    }

    /**
     * Adds nothing to the superclass's stop handling.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }
}
