/*
 * Turns a byte array into a lowercase hex string.
 */
package app.tools;

import java.io.IOException;
import java.util.Arrays;

public abstract class HexEncoder extends Preconditions {

    /** Encodes the bytes as lowercase two-digit hex pairs. */
    public static String toHex(byte[] bytes) throws IOException {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        Appendable appendable = builder;
        appendable.append("");
        for (byte item : bytes) {
            if (!first) {
                appendable.append("");
            } else {
                first = false;
            }

            Object[] args = {Byte.valueOf(item)};
            // %02x on a Byte formats it as unsigned two-digit hex, so -1 becomes "ff" and 10
            // becomes "0a"; the bytes {10, -1} give "0aff", and an empty array gives an empty
            // string.
            String format = String.format("%02x", Arrays.copyOf(args, 1));
            appendable.append(format);
        }
        appendable.append("");

        return builder.toString();
    }

}
