package app.tools;

/** A "custom" notification: its two pictures (big and small layout) and title. */
public final class CardInfo extends GameNotification {
    /** customBigPictureUrl, shown in the large layout. */
    public final String bigPictureUrl;
    /** customSmallPictureUrl, shown in the small layout. */
    public final String smallPictureUrl;
    public final String title;

    public CardInfo(GameNotification notification, String bigPictureUrl, String smallPictureUrl, String title) {
        super(notification);
        this.bigPictureUrl = bigPictureUrl;
        this.smallPictureUrl = smallPictureUrl;
        this.title = title;
    }
}
