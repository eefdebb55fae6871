/*
 * Converts one object into another and may fail with an IOException.
 */
package app.tools;

import java.io.IOException;

public interface Transformer {
   Object transform(Object input) throws IOException;
}
