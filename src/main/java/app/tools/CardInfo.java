package app.tools;

/** A "custom" notification: its two pictures (big and small layout) and title. */
public final class CardInfo extends GameNotification {
    /** customBigPictureUrl, shown in the large layout. */
    public final String imageUrl;
    /** customSmallPictureUrl, shown in the small layout. */
    public final String largeIconUrl;
    public final String title;

    public CardInfo(GameNotification notification, String bigPictureUrl, String smallPictureUrl, String title) {
        super(notification);
        this.imageUrl = bigPictureUrl;
        this.largeIconUrl = smallPictureUrl;
        this.title = title;
    }
}
