/*
 * Holds a static default value of zero, which is set in the static initialiser.
 */
package app.tools;

import java.util.WeakHashMap;

public abstract class ViewDefaults {
   public static final int defaultValue;

   static {
      defaultValue = 0;
      new ThreadLocal<>();
      new WeakHashMap<>(0);
   }
}
