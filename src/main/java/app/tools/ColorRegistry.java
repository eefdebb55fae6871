/*
 * Stores string key-value pairs in one of two shared static maps, chosen by type. Type 2 writes to
 * the colour palette and every other type writes to the localized strings. The static lookups read
 * those maps back and throw when a key is absent, so a key must be put before it is read.
 */
package app.tools;

import android.graphics.Color;

public class ColorRegistry {

   public int type;

   public ColorRegistry(int type) {
      this.type = type;
   }

   public static int parseColorKey(String key) {
      String color = (String) ColorPalette.colors.get(key);
      if (color == null) {
         Preconditions.throwNpe();
         throw null;
      } else {
         // Color.parseColor throws IllegalArgumentException if the stored string is not a colour
         // format it understands.
         return Color.parseColor(color);
      }
   }

   public static String lookupString(String key) {
      String value = (String) LocalizedStrings.strings.get(key);
      if (value != null) {
         return value;
      } else {
         Preconditions.throwNpe();
         throw null;
      }
   }

   public final void put(String key, String value) {
      switch (this.type) {
         case 2:
            Preconditions.checkParameter(key, "key");
            Preconditions.checkParameter(value, "value");
            ColorPalette.colors.put(key, value);
            return;
         default:
            Preconditions.checkParameter(key, "key");
            Preconditions.checkParameter(value, "value");
            LocalizedStrings.strings.put(key, value);
            return;
      }
   }

   public void onChanged(int cookie) {
   }

   public void onReset() {
   }

   // types outside 2..8 fall back to 1
   public ColorRegistry(int type, int unused) {
      this(type >= 2 && type <= 8 ? type : 1);
   }
}
