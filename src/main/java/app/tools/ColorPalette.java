/*
 * Builds, once at class load, a static map from color names to hex color strings, alongside a
 * ColorRegistry created with the arguments 2 and 0.
 */
package app.tools;

import java.util.HashMap;

public abstract class ColorPalette {
    public static final ColorRegistry colorLookup;
    public static final HashMap colors;

    static {
        ColorRegistry colorRegistry = new ColorRegistry(2, 0);
        colorLookup = colorRegistry;
        HashMap hashMap = new HashMap();
        hashMap.put("avatarDialogBg", "#FFFFFF");
        hashMap.put("shortcutPageGradientHighBg", "#FFE8C7");
        hashMap.put("buttonFlash", "#F02B00");
        hashMap.put("winnersDialogLocationText", "#86A1B5");
        hashMap.put("winnersDialogPrizeText", "#C38930");
        hashMap.put("main", "#FFA901");
        hashMap.put("shortcutPageGradientLowBg", "#FFE8C7");
        hashMap.put("avatarPageBg", "#FF7401");
        // This is the only eight-digit value; in the #AARRGGBB form its leading 80 sets alpha to
        // 128 of 255, so this color is about half transparent.
        hashMap.put("sideMenuSemiTransparent", "#80000000");
        hashMap.put("winnersDialogBg", "#FFF8F2");
        hashMap.put("mildGray", "#F4F4F4");
        hashMap.put("mildBlack", "#333333");
        hashMap.put("leaveDialogTextColor", "#000000");
        hashMap.put("leaveDialogAcceptButtonTextColor", "#000000");
        hashMap.put("leaveDialogAcceptButtonColor", "#F4F4F4");
        hashMap.put("leaveDialogRejectButtonTextColor", "#000000");
        hashMap.put("leaveDialogRejectButtonColor", "#FFA901");
        // The final modifier fixes only the reference, so entries can still be added or replaced
        // at run time.
        colors = hashMap;
    }
}
