/*
 * Holds the theme callback and theme config as shared static state.
 */
package app.tools;

public abstract class SharedStateHolder {
   public static final Object[] EMPTY_OBJECTS = new Object[0];
   public static ThemeListener callback;
   public static ThemeConfig listener;

   public static synchronized void setCallback(ThemeListener newCallback) {
      callback = newCallback;
      // If a config is already stored, the new callback is notified with it at once.
      if (listener != null) {
         callback.onThemeChanged(listener);
      }

   }
}
