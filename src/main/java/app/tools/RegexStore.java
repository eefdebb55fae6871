package app.tools;

import java.util.HashMap;

/** Patterns the server sends in config.regEx, by key (URL-decoded). */
public final class RegexStore {
    public static final HashMap patterns = new HashMap();
}
