package app.tools;

/** A gift offered to the user: its picture, title and (HTML) text. */
public final class Prize {
    public final String imageUrl;
    public final String title;
    public final String text;

    public Prize(String imageUrl, String title, String text) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
    }
}
