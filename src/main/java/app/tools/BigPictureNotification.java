package app.tools;

public final class BigPictureNotification extends GameNotification {

    public final String largeIconUrl;

    public final String bigLargeIconUrl;

    public final String bigPictureUrl;

    public final String contentTitle;

    public final String bigContentTitle;

    public final String contentDescription;

    public final String contentText;

    public final String summaryText;

    public final String subText;

    /**
     * Each argument is stored exactly as given, and none is checked for null, so consumers must
     * handle missing values.
     */
    public BigPictureNotification(GameNotification notification, String largeIconUrl, String bigLargeIconUrl, String bigPictureUrl, String contentTitle, String bigContentTitle, String contentDescription, String contentText, String summaryText, String subText) {
        super(notification);
        this.largeIconUrl = largeIconUrl;
        this.bigLargeIconUrl = bigLargeIconUrl;
        this.bigPictureUrl = bigPictureUrl;
        this.contentTitle = contentTitle;
        this.bigContentTitle = bigContentTitle;
        this.contentDescription = contentDescription;
        this.contentText = contentText;
        this.summaryText = summaryText;
        this.subText = subText;
    }
}
