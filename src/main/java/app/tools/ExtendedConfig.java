package app.tools;

/** A "normal" notification: its large icon URL and texts. */
public final class ExtendedConfig extends GameNotification {
    public final String largeIconUrl;
    public final String title;
    public final String text;
    public final String subText;

    public ExtendedConfig(GameNotification notification, String largeIconUrl, String title, String text, String subText) {
        super(notification);
        this.largeIconUrl = largeIconUrl;
        this.title = title;
        this.text = text;
        this.subText = subText;
    }
}
