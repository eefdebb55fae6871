/*
 * Appends two rows to an AvatarActivity's contentLayout that show a Shortcut profile's points and
 * ranking. Type 0 does no view work; it only reposts a type 1 copy through runOnUiThread, so the
 * views are built on the UI thread. Each row is a horizontal RoundedLinearLayout sized through
 * ScreenMetrics and holds a spacer, a title from ColorRegistry, another spacer and the value, each
 * given its own weight. Nothing removes earlier rows, so running type 1 twice adds a second pair.
 */
package app.tools;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.AvatarActivity;

public final class ProfileStatsRunnable implements Runnable {
  /** profile field */
  public final Shortcut profile;
  /** activity field */
  public final AvatarActivity activity;
  /**
   * Selects the branch in run; 0 reposts and any other value builds the views.
   */
  public final int type;

  public ProfileStatsRunnable(AvatarActivity activity, Shortcut profileData, int type) {
    this.type = type;
    this.activity = activity;
    this.profile = profileData;
  }

  /** {@inheritDoc}
   */
  @Override
  public final void run() {
    switch (type) {
      case 0:
        // The copy carries the same activity and profile but type 1, so it builds the views
        // instead of reposting itself again.
        activity.runOnUiThread(new ProfileStatsRunnable(activity, profile, 1));
        break;

      default:
        // Rows are added after whatever contentLayout already holds; the holder is read again
        // before the second row, but it is the same field.
        ViewGroup linearLayoutHolder = activity.contentLayout;

        StyledTextView pointsTitle, pointsValue;
        View space;

        // create new layout
        int points = profile.points;

        RoundedLinearLayout currentRoundedLinearLayout = new RoundedLinearLayout(activity);
        currentRoundedLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row height comes from ScreenMetrics for 19 on the short side, so it follows the
        // screen size, not the text size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.getInstance(activity).toShortSidePercentAlt(19));
        space = ScreenMetrics.createSpace(activity, 1.1f);
        currentRoundedLinearLayout.addView(space);
        currentRoundedLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The side margins use short-side 3 and the top and bottom use long-side 1; the ranking
        // row below uses 2 at the bottom.
        params.setMargins(ScreenMetrics.getInstance(activity).toShortSidePercentAlt(3), ScreenMetrics.getInstance(activity).toLongSidePercent(1), ScreenMetrics.getInstance(activity).toShortSidePercentAlt(3), ScreenMetrics.getInstance(activity).toLongSidePercent(1));
        currentRoundedLinearLayout.setLayoutParams(params);
        // getDrawable(int) is called without a theme, and each row has its own background
        // resource.
        currentRoundedLinearLayout.setBackground(activity.getResources().getDrawable(R.drawable.ing_wrapper_profile_page_points_bg));
        pointsTitle = new StyledTextView(activity);
        pointsTitle.setWeight(2.2f);
        pointsTitle.setText(ColorRegistry.lookupString("profilePointsText"));
        pointsTitle.setMaxLines(1);
        pointsTitle.setTextSize(16);
        pointsTitle.boldText();
        pointsTitle.setTextColor(Color.WHITE);
        currentRoundedLinearLayout.addView(pointsTitle);
        // addView
        space = ScreenMetrics.createSpace(activity, 1);
        currentRoundedLinearLayout.addView(space);
        // The points value is an int turned into text with String.valueOf, e.g. 1250 shows as
        // "1250" with no grouping.
        pointsValue = new StyledTextView(activity);
        pointsValue.setWeight(1f);
        // set points value
        pointsValue.setText(String.valueOf(points));
        pointsValue.setTextColor(Color.WHITE);
        pointsValue.setTextSize(18);
        pointsValue.boldText();
        // The casts below rely on addView having given the child LinearLayout.LayoutParams; the
        // second gravity assignment replaces the first, so the value ends up right-aligned and
        // vertically centred.
        currentRoundedLinearLayout.addView(pointsValue);
        ((LinearLayout.LayoutParams) pointsValue.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        ((LinearLayout.LayoutParams) pointsValue.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        linearLayoutHolder.addView(currentRoundedLinearLayout);

        // create new layout
        linearLayoutHolder = activity.contentLayout;

        StyledTextView rankingTitle, rankingValue;

        // The second row mirrors the first, with the ranking background, different weights and a
        // larger bottom margin.
        RoundedLinearLayout currentRoundedLinearLayout2 = new RoundedLinearLayout(activity);
        currentRoundedLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenMetrics.getInstance(activity).toShortSidePercentAlt(19));
        space = ScreenMetrics.createSpace(activity, 1.1f);
        currentRoundedLinearLayout2.addView(space);
        currentRoundedLinearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        params.setMargins(ScreenMetrics.getInstance(activity).toShortSidePercentAlt(3), ScreenMetrics.getInstance(activity).toLongSidePercent(1), ScreenMetrics.getInstance(activity).toShortSidePercentAlt(3), ScreenMetrics.getInstance(activity).toLongSidePercent(2));
        currentRoundedLinearLayout2.setLayoutParams(params);
        currentRoundedLinearLayout2.setBackground(activity.getResources().getDrawable(R.drawable.ing_wrapper_ranking_bg));

        rankingTitle = new StyledTextView(activity);
        rankingTitle.setWeight(1.7f);
        // set local strings
        rankingTitle.setText(ColorRegistry.lookupString("profileRankingText"));
        rankingTitle.setMaxLines(1);
        rankingTitle.setTextSize(16);
        rankingTitle.boldText();
        rankingTitle.setTextColor(Color.WHITE);
        // addView
        currentRoundedLinearLayout2.addView(rankingTitle);
        space = ScreenMetrics.createSpace(activity, 1);
        currentRoundedLinearLayout2.addView(space);
        rankingValue = new StyledTextView(activity);
        // Unlike points, the ranking is passed to setText as stored on the profile, and it is also
        // limited to one line.
        rankingValue.setWeight(1.5f);
        // set rank value
        rankingValue.setText(profile.ranking);
        rankingValue.setTextColor(Color.WHITE);
        rankingValue.setMaxLines(1);
        rankingValue.setTextSize(18);
        rankingValue.boldText();
        // As in the points row, the gravity casts below depend on this addView, and the right
        // alignment is the one that stays.
        currentRoundedLinearLayout2.addView(rankingValue);
        ((LinearLayout.LayoutParams) rankingValue.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        ((LinearLayout.LayoutParams) rankingValue.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        linearLayoutHolder.addView(currentRoundedLinearLayout2);
        break;
    }
  }
}
