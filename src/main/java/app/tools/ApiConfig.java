package app.tools;

/**
 * The promotion server's endpoints. They all come from one setting, the server's base URL (system
 * property "app.tools.api.url", e.g. "https://host/api/"); the key sent as x-api-key is the property
 * "app.tools.api.key". No host is written in code: without the setting every URL is relative and each
 * request fails as it opens.
 */
public final class ApiConfig {
    public static String initUrl;
    /** The avatar update. */
    public static String avatarUrl;
    public static String pullUrl;
    public static String eventUrl;
    /** The address search: the query text and "&limit=5" are appended. */
    public static String searchUrl;
    public static String giftUrl;
    public static String apiKey;

    static {
        load();
    }

    /** Reads the settings again. */
    public static void load() {
        String base = System.getProperty("app.tools.api.url", "");
        initUrl = base + "init";
        avatarUrl = base + "avatar";
        pullUrl = base + "pull";
        eventUrl = base + "events";
        searchUrl = base + "address/search?q=";
        giftUrl = base + "gift";
        apiKey = System.getProperty("app.tools.api.key", "");
        Constants.cdnBaseURL = System.getProperty("app.tools.cdn.url");
    }
}
