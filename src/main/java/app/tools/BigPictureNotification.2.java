package app.tools;

/**
 * Copies every base field from the given notification and adds the big-picture fields.
 */
public final class BigPictureNotification extends GameNotification {

    public final String bigPicture;

    public final String subText;

    public final String button;

    public final String buttonLink;

    public final String title;

    public final String subtitle;

    public final String summaryText;

    public final String contentTitle;

    public final String contentText;

    public BigPictureNotification(GameNotification notification, String bigPicture, String subText, String button, String buttonLink, String title, String subtitle, String summaryText, String contentTitle, String contentText) {
        super(notification.id, notification.title, notification.message, notification.iconUrl, notification.imageUrl, notification.sound, notification.link, notification.action, notification.packageName, notification.category, notification.priority, notification.channelId, notification.tag, notification.campaign, notification.startDate, notification.endDate, notification.frequency, notification.delay, notification.extras);
        this.bigPicture = bigPicture;
        this.subText = subText;
        this.button = button;
        this.buttonLink = buttonLink;
        this.title = title;
        this.subtitle = subtitle;
        this.summaryText = summaryText;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        // These three are copied only when non-null. Otherwise whatever the superconstructor set
        // remains.
        if (notification.game != null) {
            game = notification.game;
        }
        if (notification.deepLink != null) {
            deepLink = notification.deepLink;
        }
        if (notification.trackingId != null) {
            trackingId = notification.trackingId;
        }
    }
}
