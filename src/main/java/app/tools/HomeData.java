package app.tools;

import java.util.List;

import org.json.JSONArray;

/** What the init response holds, as RequestTask hands it on. */
public final class HomeData {
    public final ThemeConfig config;
    public final Shortcut user;
    public final GiveAway giveAway;
    /** moreGames: the side menu's games. */
    public final List menuItems;
    /** recentGames. */
    public final List cachedItems;
    /** popularGames. */
    public final List sharedItems;
    public final JSONArray notifications;

    public HomeData(ThemeConfig config, Shortcut user, GiveAway giveAway, List menuItems, List cachedItems, List sharedItems, JSONArray notifications) {
        this.config = config;
        this.user = user;
        this.giveAway = giveAway;
        this.menuItems = menuItems;
        this.cachedItems = cachedItems;
        this.sharedItems = sharedItems;
        this.notifications = notifications;
    }
}
