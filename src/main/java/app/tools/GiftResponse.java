package app.tools;

/** The server's answer to a gift claim: status ("success" or not), title and HTML message. */
public final class GiftResponse {
    public final String status;
    public final String title;
    public final String message;

    public GiftResponse(String status, String title, String message) {
        this.status = status;
        this.title = title;
        this.message = message;
    }
}
