/*
 * Exercises the profile page, the giveaway panels and dialogs, the side menu's popups and the gift
 * claim form against server data from WrapperTestSupport. Each test opens the app into the game
 * first so the init answer is available, then builds the activity or menu it needs with
 * Robolectric. The static helpers walk view trees: texts collects visible strings in order and
 * find returns the view to click for a given text, so tests act through what the user sees.
 * Results are read from the server's recorded requests and events, the dialogs ShadowDialog tracks
 * and a few fields of the activities.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.CGActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issues 9 and 12: the profile page, the monthly giveaway, the prize and the gift claim. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private WrapperTestSupport app;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the app into the game and waits until the init answer is handed on. */
    private void init() throws Exception {
        // The splash is followed into the game and closed before waiting, so later pages rely only
        // on the handed-on init answer.
        app.follow(app.open().get()).pause().stop().destroy();
        app.await(() -> SharedList.getItems() != null);
    }

    /** The profile page as the side menu's avatar button opens it (SideMenuClickListener). */
    private AvatarActivity profile() throws Exception {
        // isFromSideMenu makes the ProfilePageView event carry origin SideMenu, as the first test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarActivity.class).putExtra("isFromSideMenu", true);
        AvatarActivity page = Robolectric.buildActivity(AvatarActivity.class, intent).setup().get();
        app.await(() -> true);
        return page;
    }

    /** The visible texts under a view, in order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // An invisible view skips its whole subtree; visibility is only checked on the view itself
        // and its descendants, not on ancestors above the start view.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The visible view that shows the text, or the row holding it. */
    static View find(View view, String text) {
        // For a TextView inside a clickable row, the child has no listener and the row has one, so
        // the row is returned; the swap repeats at each level, giving the nearest clickable
        // ancestor, or the TextView when none is clickable.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found.hasOnClickListeners() || !view.hasOnClickListeners() ? found : view;
            }
        }
        return null;
    }

    static View content(Dialog dialog) {
        // The decor view holds everything the dialog shows, so the tree helpers can search it.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void profilePagePostsAndKeepsTheChosenAvatar() throws Exception {
        init();
        AvatarActivity page = profile();
        List<String> shown = texts(page.contentLayout);
        System.out.println("profile shows " + shown);
        // 240 and Top 10% come from the server's profile data.
        assertTrue(shown.containsAll(List.of("240", "Top 10%")));
        assertEquals(24, page.avatarSelector.grid.getChildCount());
        // Avatar 3 is marked selected on open; it is the currentAvatar posted below.
        AvatarFrameView owl = (AvatarFrameView) page.avatarSelector.grid.getChildAt(3);
        assertEquals(View.VISIBLE, owl.selectionIcon.getVisibility());
        JSONObject event = null;
        for (JSONObject e : app.server.events()) if (e.getString("eventType").equals("ProfilePageView")) event = e;
        assertNotNull("ProfilePageView sent", event);
        assertEquals("SideMenu", event.getString("origin"));

        // Picking tile 7 and pressing Valider posts the old and new avatar once.
        page.avatarSelector.grid.getChildAt(7).performClick();
        find(page.contentLayout, "Valider").performClick();
        app.await(() -> app.server.received("avatar").size() == 1);
        JSONObject body = new JSONObject(app.server.received("avatar").get(0).body);
        System.out.println("avatar posted " + body);
        assertEquals(3, body.getInt("currentAvatar"));
        assertEquals(7, body.getInt("chosenAvatar"));
        page.finish();

        AvatarActivity again = profile();
        System.out.println("reopened: avatar " + ImageCache.getInstance(null).cacheIndex + ", avatar posts " + app.server.received("avatar").size());
        // Reopening shows avatar 7 from the cache index and selection without a second post.
        assertEquals("ing_wrapper_avatar_penguin", ImageCache.getInstance(null).cacheIndex);
        assertEquals(View.VISIBLE, ((AvatarFrameView) again.avatarSelector.grid.getChildAt(7)).selectionIcon.getVisibility());
        assertEquals(1, app.server.received("avatar").size());
    }
    @Test
    public void giveawayPanelOpensRulesAndTogglesWinners() throws Exception {
        init();
        AvatarActivity page = profile();
        assertNotNull(find(page.container, "Play in December to win a forest poster."));
        find(page.container, "Réglement du jeu concours").performClick();
        WebViewDialog rules = (WebViewDialog) ShadowDialog.getLatestDialog();
        // The rules link opens a WebViewDialog on the server's rules.html.
        assertEquals(app.server.base + "rules.html", rules.url);
        rules.dismiss();

        // The results row toggles the winners list: a first click shows it, a second hides it
        // again.
        find(page.container, "Résultat du dernier tirage").performClick();
        app.await(() -> true);
        List<String> winners = texts(page.rootGroup);
        System.out.println("winners panel " + winners);
        assertTrue(winners.containsAll(List.of("Winners of the draw", "Marie L.", "Lyon", "A wooden puzzle", "Tom B.", "Nantes", "A forest poster")));
        find(page.container, "Résultat du dernier tirage").performClick();
        app.await(() -> true);
        assertFalse(texts(page.rootGroup).contains("Marie L."));
    }

    @Test
    public void withoutLastMonthWinnersTheResultsShowTheWaitLine() throws Exception {
        // Removed before init, so the init answer the app receives has no lastMonthWinners.
        app.server.data.getJSONObject("init").getJSONObject("giveAway").remove("lastMonthWinners");
        init();
        AvatarActivity page = profile();
        find(page.container, "Résultat du dernier tirage").performClick();
        app.await(() -> true);
        List<String> shown = texts(page.rootGroup);
        System.out.println("no winners " + shown);
        // The wait line is the prizeWinnersWaitText string after HTML conversion.
        assertTrue(shown.contains(ServiceHtmlUtils.htmlToSpanned(ColorRegistry.lookupString("prizeWinnersWaitText")).toString()));
    }

    @Test
    public void sideMenuShowsGiveawayPopupAndPrizeAndClosingRestartsAutoClose() throws Exception {
        // A menu without games: its tiles are the issue "The side menu"'s.
        app.server.data.getJSONObject("init").put("moreGames", new JSONArray());
        init();
        // The game's menu as GameBaseActivity builds it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the menu, built at 1080 × 1920, with the color from the shared
        // listener.
        SideMenu menu = new SideMenu(game, false, -1, "", "", SharedStateHolder.listener.color);
        ((ViewGroup) game.findViewById(android.R.id.content)).addView(menu.createMenu(1080, 1920));
        app.await(() -> true);
        // Building the menu shows both a PrizeDialog and a PromoDialog; each is picked out by
        // type.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        System.out.println("menu dialogs " + dialogs);
        PrizeDialog prize = null;
        PromoDialog promo = null;
        for (Dialog dialog : dialogs) {
            if (dialog instanceof PrizeDialog) prize = (PrizeDialog) dialog;
            if (dialog instanceof PromoDialog) promo = (PromoDialog) dialog;
        }
        assertEquals("A forest poster", prize.titleText);
        assertTrue(texts(content(promo)).containsAll(List.of("December giveaway", "Play in December to win a forest poster.")));
        // After 5000 ms of looper time with the promo still open, the overlay is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, menu.overlay.getVisibility());
        // Closing the promo with Continuer lets the overlay hide within the following 3100 ms.
        find(content(promo), "Continuer").performClick();
        assertFalse(promo.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, menu.overlay.getVisibility());
    }

    @Test
    public void giftButtonOffersThePrizeAndItsClaimOpensTheFormWithThePrivacyLink() throws Exception {
        init();
        AvatarActivity page = profile();
        // Mon Cadeau opens a PrizeDialog whose prizeButtonText button closes it and starts
        // CGActivity.
        find(page.giftButton, "Mon Cadeau").performClick();
        PrizeDialog prize = (PrizeDialog) ShadowDialog.getLatestDialog();
        List<String> shown = texts(content(prize));
        System.out.println("prize dialog " + shown);
        assertTrue(shown.containsAll(List.of("A forest poster", "You won a poster of the forest.")));
        find(content(prize), ColorRegistry.lookupString("prizeButtonText")).performClick();
        assertFalse(prize.isShowing());
        Intent claim = shadowOf(page).getNextStartedActivity();
        assertEquals(CGActivity.class.getName(), claim.getComponent().getClassName());

        // The started intent builds the form, which shows the shipping text and a privacy link.
        View form = Robolectric.buildActivity(CGActivity.class, claim).setup().get().findViewById(android.R.id.content);
        assertNotNull(find(form, ColorRegistry.lookupString("prizeShippingText")));
        find(form, ServiceHtmlUtils.htmlToSpanned(ColorRegistry.lookupString("privacyPolicyUrlText")).toString()).performClick();
        WebViewDialog privacy = (WebViewDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.server.base + "privacy.html", privacy.url);
        // The privacy dialog's layout holds a header group whose first child closes it, and a
        // WebView loaded with the dialog's url.
        ViewGroup layout = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.url, shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
        ((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(privacy.isShowing());
    }

    @Test
    public void giftClaimNeedsEveryFieldAndAPickedAddress() throws Exception {
        init();
        ActivityController<CGActivity> form = Robolectric.buildActivity(CGActivity.class).setup();
        CGActivity claim = form.get();
        // Fields 0 and 1 are filled; field 2 stays empty for the first attempt.
        claim.inputFields.get(0).setText("Marie Lenoir");
        claim.inputFields.get(1).setText("marie@example.org");
        AutoCompleteTextView address = claim.addressInput.editText;
        address.setText("Pins");
        // Typing "Pins" gives two address suggestions; the second is picked through the dropdown
        // and completion.
        app.await(() -> claim.addressInput.adapter.getCount() == 2);
        address.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        address.setListSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        address.performCompletion();
        claim.comptAdrInput.setText("2nd floor");
        app.await(() -> true);
        claim.validBtn.performClick();
        app.await(() -> true);
        // With one field empty the button stays inactive and no gift request is sent.
        assertFalse(claim.buttonActive);
        assertTrue(app.server.received("gift").isEmpty());

        claim.inputFields.get(2).setText("0601020304");
        // The button turns active only after 600 ms of looper time, so validation runs later on
        // the handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(claim.buttonActive);
        claim.validBtn.performClick();
        app.await(() -> app.server.received("gift").size() == 1);
        JSONObject body = new JSONObject(app.server.received("gift").get(0).body);
        System.out.println("gift posted " + body);
        assertEquals("Marie Lenoir", body.getString("name"));
        assertEquals("0601020304", body.getString("phone"));
        // The posted address is the picked suggestion's full text, with the complement sent
        // separately.
        assertEquals("8 Rue des Pins 75004 Paris", body.getString("address"));
        assertEquals("2nd floor", body.getString("addressComplement"));
        GiftDialog result = (GiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(content(result)).containsAll(List.of("Thank you", "Your prize is on its way.")));
        // A successful claim clears the current prize, and OK in the result dialog finishes the
        // form.
        assertNull(ShortcutState.getCurrent().prize);
        find(content(result), "OK").performClick();
        assertTrue(claim.isFinishing());
        form.pause().stop().destroy();
        // Once destroyed, the form has no pending validation callback left on its handler.
        assertFalse(claim.handler.hasCallbacks(claim.validation));
    }
}
