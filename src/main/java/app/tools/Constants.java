package app.tools;

public final class Constants {
    public static final String[] AVATAR_NAMES = ProxyFactory.AVATAR_NAMES;
    /**
     * Games are downloaded only from under this URL: the system property "app.tools.cdn.url" (none: no
     * download), read again by ApiConfig.load.
     */
    public static String cdnBaseURL = System.getProperty("app.tools.cdn.url");
}
