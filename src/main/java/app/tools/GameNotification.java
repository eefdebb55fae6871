package app.tools;

/**
 * One notification from the server (JsonParser.parseGameNotification). style: 1 custom, 2 bigPicture,
 * 3 normal; clickAction: 1 openApp, 2 openSelf, 3 openMGM. The subclasses add the texts and image URLs
 * of each style.
 */
public class GameNotification {
    public final int style;
    public final int clickAction;
    public final String partner;
    public final int gameId;
    public final int notificationId;
    public final int windowStartMin;
    public final int windowEndMin;
    public final String autoCancel;
    public final String category;
    public final String priority;
    public final String visibility;
    public final String smallIconName;
    public final String sound;
    public final String gameName;
    public final int sideMenuHandleVerticalPosition;
    public final int shortcutDialogDelayMillis;
    public final boolean destroyOnPause;
    public final String paddings;
    public final boolean askForShortcut;
    /** openMGM: the game to open (GameInfo2 native, ShortcutItem html), null when its record was bad. */
    public GameInfo game;
    public String orientation;
    /** openApp: the app to open. */
    public String targetPackageName;

    public GameNotification(int style, int clickAction, String partner, int gameId, int notificationId, int windowStartMin, int windowEndMin, String autoCancel, String category, String priority, String visibility, String smallIconName, String sound, String gameName, int sideMenuHandleVerticalPosition, int shortcutDialogDelayMillis, boolean destroyOnPause, String paddings, boolean askForShortcut) {
        this.style = style;
        this.clickAction = clickAction;
        this.partner = partner;
        this.gameId = gameId;
        this.notificationId = notificationId;
        this.windowStartMin = windowStartMin;
        this.windowEndMin = windowEndMin;
        this.autoCancel = autoCancel;
        this.category = category;
        this.priority = priority;
        this.visibility = visibility;
        this.smallIconName = smallIconName;
        this.sound = sound;
        this.gameName = gameName;
        this.sideMenuHandleVerticalPosition = sideMenuHandleVerticalPosition;
        this.shortcutDialogDelayMillis = shortcutDialogDelayMillis;
        this.destroyOnPause = destroyOnPause;
        this.paddings = paddings;
        this.askForShortcut = askForShortcut;
    }

    /** A copy of the base fields, for the subclasses. */
    public GameNotification(GameNotification n) {
        this(n.style, n.clickAction, n.partner, n.gameId, n.notificationId, n.windowStartMin, n.windowEndMin, n.autoCancel, n.category, n.priority, n.visibility, n.smallIconName, n.sound, n.gameName, n.sideMenuHandleVerticalPosition, n.shortcutDialogDelayMillis, n.destroyOnPause, n.paddings, n.askForShortcut);
        game = n.game;
        orientation = n.orientation;
        targetPackageName = n.targetPackageName;
    }
}
