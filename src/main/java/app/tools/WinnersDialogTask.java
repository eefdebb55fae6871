/*
 * Builds a giveaway overlay inside an AvatarActivity in two steps. A task with action 0 only posts
 * a copy of itself with action 1 to the UI thread. Any other action builds the views. The main
 * dialog shows the giveaway text and a banner whose size is read from a comma-separated string.
 * When there is a rules URL, it also shows a rules row, a results row and a hidden winners dialog.
 * The winners list is read from JsonParser.getGiveAway(), not from the giveAway field. The hidden
 * dialog is added to the ContextHolder's container, and the main dialog is added to the activity's
 * container.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.AvatarActivity;

import java.util.List;

/**
 * Builds the giveaway dialog with its rules, results and winners list.
 */
public final class WinnersDialogTask implements Runnable {
	/**
	 * Action 0 only re-posts the task to the UI thread; any other value builds the views directly,
	 * so only use a non-zero action on the UI thread.
	 */
	public final int action;
	public final AvatarActivity activity;
	public final GiveAway giveAway;

	public WinnersDialogTask(final AvatarActivity activity, final GiveAway giveAway, final int action) {
		this.action = action;
		this.activity = activity;
		this.giveAway = giveAway;
	}

	@Override
	public void run() {
		final int action = this.action;
		final GiveAway giveAway = this.giveAway;
		final AvatarActivity activity = this.activity;

		switch (action) {
			case 0: {
				// Build the views on the UI thread
				activity.runOnUiThread(new WinnersDialogTask(activity, giveAway, 1));
				return;
			}
			default: {
				// The ContextHolder carries the text, banner, rules URL and root group. Its dialog
				// and winnerDialog fields are filled in below and are read later by the click
				// listeners that get this holder.
				final ContextHolder context = new ContextHolder(activity, giveAway.text, giveAway.banner, giveAway.rulesUrl, activity.rootGroup);
				final ViewGroup giveAwayLayout = activity.container;
				final Context ctx = context.context;
				final DialogView dialogView = new DialogView(ctx);
				context.dialog = dialogView;
				dialogView.setOrientationAwareHeight(70.0f);
				context.dialog.setBackgroundColor(Color.WHITE);

				final int padding = ScreenMetrics.getInstance(ctx).toShortSidePercent(4.0f);
				context.dialog.setPadding(padding, padding, padding, padding);
				final DialogView mainDialog = context.dialog;
				final StyledTextView textView = new StyledTextView(ctx);
				textView.setText(context.text);
				textView.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
				textView.setTypeface((Typeface) null, Typeface.BOLD);
				textView.setTextSize(16.0f);
				textView.setPadding(0, 0, 0, ScreenMetrics.getInstance(ctx).toLongSidePercent(1.0f));
				if (Build.VERSION.SDK_INT >= 17) {
					textView.setGravity(2);
				}
				final BendImageView bendImageView = new BendImageView(ctx);
				final WebErrorAdapter banner = context.banner;
				// banner.target is passed to the image view as a String. banner.boundary holds the
				// size string parsed just below.
				bendImageView.startLoadingAnimation((String) banner.target);
				TextUtils.isEmpty((String) banner.boundary);

				// A null size string fails this check and throws. If there are exactly four
				// comma-separated parts, the third gives the width as a percentage of the short
				// side and the fourth the height as a percentage of the long side; the first two
				// are ignored. For example, "0,0,60,20" gives 60% by 20%. Any other number of
				// parts falls back to 85% by 28%. A non-numeric third or fourth part makes
				// Float.parseFloat throw NumberFormatException.
				final String bannerSize = (String) banner.boundary;
				Preconditions.checkExpressionValueNotNull(bannerSize, "banner.size");
				final List sizeParts = StringUtils.split(bannerSize, new String[]{","});
				LinearLayout.LayoutParams params;
				if (sizeParts.size() == 4) {
					params = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(ctx).toShortSidePercentAlt(Float.parseFloat((String) sizeParts.get(2))),
							ScreenMetrics.getInstance(ctx).toLongSidePercent(Float.parseFloat((String) sizeParts.get(3))));
				} else {
					params = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(ctx).toShortSidePercentAlt(85.0f),
							ScreenMetrics.getInstance(ctx).toLongSidePercent(28.0f));
				}

				params.gravity = Gravity.CENTER_HORIZONTAL;
				bendImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				final LinearLayout linearLayout = new LinearLayout(ctx);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				bendImageView.setLayoutParams(params);
				linearLayout.addView(textView);
				linearLayout.addView(bendImageView);
				final String rulesUrl = context.rulesUrl;
				// With a null or empty rules URL, the dialog shows only the text and the banner:
				// no rules row, no results row and no winners dialog are built.
				if (!TextUtils.isEmpty(rulesUrl)) {
					linearLayout.addView(context.createRow(R.drawable.ing_wrapper_giveaway_rules_icon, ColorRegistry.lookupString("giveAwayRulesText"), rulesUrl));
					// The results row gets an empty link string. Its tap behaviour comes from the
					// listener attached near the end, which uses the holder that now owns the
					// winners dialog.
					final View resultsRow = context.createRow(R.drawable.ing_wrapper_giveaway_results_icon, ColorRegistry.lookupString("giveAwayResultsText"), "");
					// The winners dialog is created at 90, hidden and set to GONE before it is
					// added to the container. That way it exists in the view tree but only appears
					// when the results row is tapped. Its height is then set to 80 percent.
					final DialogView winnerDialog = new DialogView(ctx, 90.0f);
					context.winnerDialog = winnerDialog;
					winnerDialog.setBackgroundColor(ColorRegistry.parseColorKey("winnersDialogBg"));
					final DialogView dialogView_2 = context.winnerDialog;
					if (dialogView_2 == null) {
						Preconditions.throwUninitialized("winnerDialog");
					}

					dialogView_2.hide();
					final DialogView parent = context.winnerDialog;
					if (parent == null) {
						Preconditions.throwUninitialized("winnerDialog");
					}

					parent.setVisibility(View.GONE);
					final DialogView dialogView_3 = context.winnerDialog;
					if (dialogView_3 == null) {
						Preconditions.throwUninitialized("winnerDialog");
					}

					dialogView_3.setHeightPercentage(80.0f);

					// The adapter is built from the holder and the context. Its target is used as
					// the Context for every winners view, and the adapter itself is passed to the
					// close button's listener.
					final WebErrorAdapter webErrorAdapter = new WebErrorAdapter(context, ctx);

					final DialogView dialogView_4 = context.winnerDialog;
					if (dialogView_4 == null) {
						Preconditions.throwUninitialized("winnerDialog");
					}
					final Context targetCtx = (Context) webErrorAdapter.target;
					final LinearLayout winnersLayout = new LinearLayout(targetCtx);
					winnersLayout.setOrientation(LinearLayout.VERTICAL);
					winnersLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
					final String winnersTitle = ColorRegistry.lookupString("prizeWinnersTitle");
					final RelativeLayout relativeLayout = new RelativeLayout(targetCtx);
					// The toolbar is 16% of the short side tall, with the title on the start side
					// and the close button on the end side, both centred vertically.
					relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(16.0f)));
					relativeLayout.setPadding(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(2.0f), 0,
							ScreenMetrics.getInstance(targetCtx).toShortSidePercent(3.0f), 0);

					final StyledTextView titleView = new StyledTextView(targetCtx);
					titleView.setText(winnersTitle);
					titleView.setTextColor(Color.BLACK);
					titleView.boldText();
					titleView.setTextSize(16);
					titleView.setPadding(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(5.0f), 0, 0, 0);
					final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
					// ALIGN_PARENT_START exists only from API 17; without it, RelativeLayout
					// places the title at its default top-left position.
					if (Build.VERSION.SDK_INT >= 17) {
						titleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
					}

					titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
					relativeLayout.addView(titleView, titleParams);
					final CircleSpinnerView circleSpinnerView = new CircleSpinnerView(targetCtx);
					circleSpinnerView.setImageResource(R.drawable.ing_wrapper_close_btn);
					circleSpinnerView.setSize(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(8.0f),
							ScreenMetrics.getInstance(targetCtx).toShortSidePercent(8.0f));
					circleSpinnerView.setOnClickListener(new AvatarClickListener(2, webErrorAdapter));
					circleSpinnerView.setPadding(0, 0, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(2.0f), 0);
					relativeLayout.addView(circleSpinnerView);
					// After addView, RelativeLayout has given the button RelativeLayout params, so
					// this cast works. The rules added below change that same params object.
					final RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) circleSpinnerView.getLayoutParams();
					if (Build.VERSION.SDK_INT >= 17) {
						closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
					}

					closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
					final RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(16.0f));
					toolbarParams.addRule(RelativeLayout.ALIGN_TOP);
					toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					winnersLayout.addView(relativeLayout, toolbarParams);
					final LinearLayout winnersList = new LinearLayout(targetCtx);
					winnersList.setOrientation(LinearLayout.VERTICAL);
					// Each entry is a ResultPair: first.target is the prize name and second is the
					// Winner with name, location and avatar index. A null or empty list takes the
					// waiting-screen branch.
					final List results = JsonParser.getGiveAway().winners;
					ViewGroup resultsView;
					if (results != null && results.size() > 0) {
						int i = 0;
						while (i < results.size()) {
							final String prizeName = (String) ((ResultPair) results.get(i)).first.target;
							final Winner winnerInfo = ((ResultPair) results.get(i)).second;
							final String winnerName = winnerInfo.winner;
							final String winnerLocation = winnerInfo.location;
							// avatarIndex is used directly as an index into
							// ProxyFactory.AVATAR_NAMES, so an index outside the array throws. The
							// name is turned into a drawable id with getIdentifier, which returns
							// 0 when no drawable has that name.
							final int avatarId = winnerInfo.avatarIndex;
							// This one params object is shared by both the prize and winner text
							// views, so changing its margins changes both.
							final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
							textParams.setMargins(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(2.0f), 0,
									ScreenMetrics.getInstance(targetCtx).toShortSidePercent(2.0f), 0);
							final LinearLayout winnerRow = new LinearLayout(targetCtx);
							winnerRow.setOrientation(LinearLayout.HORIZONTAL);
							// Each row is 15% of the short side tall and holds a 13% avatar, which
							// leaves room for the avatar's 1% margin on each side.
							final LinearLayout.LayoutParams elementsParam = new LinearLayout.LayoutParams(-1, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(15.0f));
							elementsParam.setMargins(ScreenMetrics.getInstance(targetCtx).toShortSidePercentAlt(6.0f),
									ScreenMetrics.getInstance(targetCtx).toLongSidePercent(2.0f),
									ScreenMetrics.getInstance(targetCtx).toShortSidePercentAlt(2.0f),
									ScreenMetrics.getInstance(targetCtx).toLongSidePercent(1.0f));
							winnerRow.setLayoutParams(elementsParam);
							final int paddingAvatar = ScreenMetrics.getInstance(targetCtx).toShortSidePercent(1.0f);
							final AvatarView avatarView = new AvatarView(targetCtx);
							avatarView.setBorderColor(ColorRegistry.parseColorKey("main"));
							avatarView.setSize(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(13.0f),
									ScreenMetrics.getInstance(targetCtx).toShortSidePercent(13.0f));
							final String avatarName = ProxyFactory.AVATAR_NAMES[avatarId];
							final Context avatarContext = avatarView.getContext();
							avatarView.setImageResource(avatarContext.getResources().getIdentifier(avatarName, "drawable", avatarContext.getPackageName()));
							// Added first: the row turns the avatar's size into margin-capable layout params.
							winnerRow.addView(avatarView);
							if (avatarView.getParent() != null) {
								((ViewGroup.MarginLayoutParams) avatarView.getLayoutParams()).setMargins(paddingAvatar, paddingAvatar, paddingAvatar, paddingAvatar);
								avatarView.requestLayout();
							}

							final LinearLayout textColumn = new LinearLayout(targetCtx);
							textColumn.setOrientation(LinearLayout.VERTICAL);
							final ViewGroup.MarginLayoutParams textColumnParams = new LinearLayout.LayoutParams(-1, -1);
							// The text column is offset from the avatar by four times the avatar
							// padding, i.e. about 4% of the short side.
							textColumnParams.setMargins(paddingAvatar * 4, 0, 0, 0);
							textColumn.setLayoutParams(textColumnParams);

							final StyledTextView prizeView = new StyledTextView(targetCtx);
							prizeView.setText(prizeName);
							prizeView.setTextSize(14);
							prizeView.boldText();
							prizeView.setTextColor(ColorRegistry.parseColorKey("winnersDialogPrizeText"));
							prizeView.setPadding(0, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(1.0f), 0, 0);
							prizeView.setLayoutParams(textParams);

							// The name line shows, in order: winner name, a thin vertical divider,
							// the location icon and the location text. The prize line sits below
							// it in the text column.
							final LinearLayout nameLine = new LinearLayout(targetCtx);
							nameLine.setOrientation(LinearLayout.HORIZONTAL);

							final StyledTextView winnerView = new StyledTextView(targetCtx);
							winnerView.setText(winnerName);
							winnerView.setTextSize(16);
							winnerView.boldText();
							winnerView.setTextColor(Color.BLACK);
							winnerView.setLayoutParams(textParams);

							final StyledTextView locationView = new StyledTextView(targetCtx);
							locationView.setText(winnerLocation);
							locationView.setTextSize(14);
							locationView.setTextColor(ColorRegistry.parseColorKey("winnersDialogLocationText"));
							locationView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
							nameLine.addView(winnerView);

							final ShapeDrawable shapedDivider = new ShapeDrawable();
							shapedDivider.getPaint().setColor(Color.DKGRAY);
							shapedDivider.setIntrinsicWidth(1);
							final View nameDivider = new View(targetCtx);
							// The divider is 0.3% of the short side wide and 4% tall, centred
							// vertically in the name line.
							final LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(0.3f),
									ScreenMetrics.getInstance(targetCtx).toShortSidePercent(4.0f));
							dividerParams.gravity = Gravity.CENTER_VERTICAL;
							nameDivider.setLayoutParams(dividerParams);
							nameDivider.setBackground(shapedDivider);
							nameLine.addView(nameDivider);

							final PngImageView locationIcon = new PngImageView(targetCtx);
							locationIcon.setImageResource(R.drawable.ing_wrapper_prize_winner_list_location_icon);
							final int iconWidth = ScreenMetrics.getInstance(targetCtx).toShortSidePercent(4.0f);
							final int iconHeight = ScreenMetrics.getInstance(targetCtx).toShortSidePercent(4.0f);
							ViewGroup.LayoutParams iconParams;
							if (locationIcon.getLayoutParams() != null) {
								iconParams = locationIcon.getLayoutParams();
								iconParams.width = iconWidth;
								iconParams.height = iconHeight;
							} else {
								iconParams = new ViewGroup.LayoutParams(iconWidth, iconHeight);
							}

							locationIcon.setLayoutParams(iconParams);
							// These LinearLayout params are the ones the icon has when it is added
							// to the horizontal name line.
							locationIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
							nameLine.addView(locationIcon);
							nameLine.addView(locationView);
							textColumn.addView(nameLine);
							textColumn.addView(prizeView);
							winnerRow.addView(textColumn);
							winnersList.addView(winnerRow);

							// A 1-pixel grey line, 80% of the short side wide and centred, follows
							// every row, including the last.
							final ShapeDrawable shapeDrawable = new ShapeDrawable();
							shapeDrawable.getPaint().setColor(Color.DKGRAY);
							shapeDrawable.setIntrinsicHeight(1);
							final View separator = new View(targetCtx);
							final LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(ScreenMetrics.getInstance(targetCtx).toShortSidePercent(80.0f), 1);
							separatorParams.gravity = Gravity.CENTER_HORIZONTAL;
							separator.setLayoutParams(separatorParams);
							separator.setBackground(shapeDrawable);
							winnersList.addView(separator);
							i++;
						}

						// The rows are put in a ScrollView so that a long winners list scrolls
						// inside the fixed-height dialog.
						final ScrollView scrollView = new ScrollView(targetCtx);
						resultsView = scrollView;
						scrollView.addView(winnersList);
						resultsView.setBackgroundColor(Color.WHITE);
						resultsView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
					} else {
						// No winners yet: show the waiting screen
						resultsView = new RelativeLayout(targetCtx);
						resultsView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
						resultsView.setBackgroundColor(Color.WHITE);

						final PngImageView waitIcon = new PngImageView(targetCtx);
						waitIcon.setImageResource(R.drawable.ing_wrapper_clock_icon);
						final RelativeLayout.LayoutParams screenLayoutParams = new RelativeLayout.LayoutParams(ScreenMetrics.getInstance(targetCtx).toShortSidePercentAlt(21.0f),
								ScreenMetrics.getInstance(targetCtx).toShortSidePercentAlt(21.0f));
						screenLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						if (Build.VERSION.SDK_INT >= 17) {
							// The subtitle's BELOW rule refers to this id, so the id is set before
							// that rule is built.
							waitIcon.setId(View.generateViewId());
						}

						resultsView.addView(waitIcon, screenLayoutParams);
						final StyledTextView subtitleTextView = new StyledTextView(targetCtx);
						// The waiting text is looked up by key and set as HTML, so markup in that
						// string is rendered.
						subtitleTextView.setHtmlText(ColorRegistry.lookupString("prizeWinnersWaitText"));
						final RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
						subtitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						subtitleParams.addRule(RelativeLayout.BELOW, waitIcon.getId());
						subtitleParams.setMargins(0, ScreenMetrics.getInstance(targetCtx).toShortSidePercent(4.0f), 0, 0);
						resultsView.addView(subtitleTextView, subtitleParams);
					}

					// The winners layout ends up as the toolbar followed by either the scrolling
					// list or the waiting screen, filling the winners dialog.
					winnersLayout.addView(resultsView);
					dialogView_4.addView(winnersLayout);
					final ViewGroup container = context.container;
					final DialogView dialogView_5 = context.winnerDialog;
					if (dialogView_5 == null) {
						Preconditions.throwUninitialized("winnerDialog");
					}

					// The hidden winners dialog is attached to the holder's container, not to the
					// main dialog, so it can be shown as a separate panel.
					container.addView(dialogView_5);
					// The results row listener gets the holder with the code 2. This is the only
					// path shown that leads to the winners dialog.
					resultsRow.setOnClickListener(new ButtonClickListener(2, context));
					linearLayout.addView(resultsRow);
				}

				// The main dialog is filled only after all its rows are built, and is added to the
				// activity's container last, so it goes in fully built.
				mainDialog.addView(linearLayout);
				giveAwayLayout.addView(context.dialog);
				return;
			}
		}
	}
}
