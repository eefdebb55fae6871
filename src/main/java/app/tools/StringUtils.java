/*
 * Static string helpers used by the dialogs.
 */
package app.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StringUtils {

    /** The parts of text between any of the delimiters. */
    public static List<String> split(String text, String[] delimiters) {
        StringBuilder pattern = new StringBuilder();
        for (String delimiter : delimiters) {
            // Pattern.quote makes each delimiter match literally, so "." or "|" split only on
            // themselves.
            pattern.append(pattern.length() == 0 ? "" : "|").append(Pattern.quote(delimiter));
        }
        List<String> parts = new ArrayList<>();
        // A limit of -1 keeps trailing empty parts, so "a,b," gives three parts; a null text
        // throws.
        for (String part : text.split(pattern.toString(), -1)) {
            parts.add(part);
        }
        return parts;
    }

    /** False when either is null. */
    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }
}
