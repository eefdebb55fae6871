/*
 * Builds three bitmap fonts at runtime from a TrueType file picked by the current language index,
 * scaled by screen width relative to 768 pixels. Each font gets the generator's default characters
 * plus the language's extra ones. A font therefore covers only the language that was active when
 * load ran. dispose releases the fonts and nulls the fields.
 */
package com.dalvatix.forest_match_premium.assets;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Fonts
{
    public static BitmapFont smallFont;
    public static BitmapFont mediumFont;
    public static BitmapFont largeFont;

    //Create bitmap font from ttf
    private static BitmapFont createFont(String fileName, float magnification, float borderWidth)
    {
        // Size is truncated to whole pixels, and a border above 0 but below 1 is raised to 1. For
        // example, a screenWidth of 300 gives a ratio of 0.390625, so size 11 and border 0.78,
        // which is raised to 1.
        float borderWidthValue = borderWidth;
        //Autofix border with 0 < value < 1 to normal value
        if (borderWidthValue > 0 && borderWidthValue < 1)
            borderWidthValue = 1;

        //Font initialization
        FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + fileName));
        // This maximum is a static setting, so it applies to every generator and not only this
        // one.
        FreeTypeFontGenerator.setMaxTextureSize(2048);

        //Generation parametres
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Appends to the default character set rather than replacing it.
        parameter.characters += getCharacters();
        parameter.size = (int)magnification;
        parameter.borderWidth = borderWidthValue;
        parameter.genMipMaps = false;
        // With nearest filtering and no mipmaps, glyph pixels are not blended when the font is
        // scaled.
        parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Nearest;
        configureParameter(parameter);

        //Creating bitmap font
        BitmapFont font = fontGen.generateFont(parameter);
        // Only the generator is released here; the returned font must be disposed separately.
        fontGen.dispose();

        //Output
        return font;
    }

    //Current font file name
    private static String getFontFileName()
    {
        // Only index 2 has its own file, and every other index shares the default file.
        switch (LocalizedStrings.languageIndex)
        {
            //Hindi
            case 2:
                return "FontHindi.ttf";

            //Default font for other languages
            default:
                return "Font.ttf";
        }
    }

    //Additional generation parametres (none at the moment)
    private static void configureParameter(FreeTypeFontGenerator.FreeTypeFontParameter param)
    {
    }

    //Additional characters to default set
    private static String getCharacters()
    {
        // An index without a case adds no characters, so only the default set is available for it.
        switch (LocalizedStrings.languageIndex)
        {
            //German
            case 3:
                return "ÄÖÜäöüß";

            //Spanish
            case 4:
                return "ÁÑÍÚÜÓÉóüéíáñú";

            //French
            case 5:
                return "ÀÂÈËÊÇÏÛÙÜÔÎéîàôèêôïëüûùÉç";

            //Italian
            case 6:
                return "“”èì’ùÀÂÈËÊÇÏÛÙÜÔÎéîàôèêôïëüûùÉç";

            //Portuguese
            case 7:
                return "êôíçõãéáóú";

            //Hindi: full Devanagari block U+0900..U+097F
            case 2:
                return "\u0900\u0901\u0902\u0903\u0904\u0905\u0906\u0907\u0908\u0909\u090A\u090B\u090C\u090D\u090E\u090F\u0910\u0911\u0912\u0913\u0914\u0915\u0916\u0917\u0918\u0919\u091A\u091B\u091C\u091D\u091E\u091F\u0920\u0921\u0922\u0923\u0924\u0925\u0926\u0927\u0928\u0929\u092A\u092B\u092C\u092D\u092E\u092F\u0930\u0931\u0932\u0933\u0934\u0935\u0936\u0937\u0938\u0939\u093A\u093B\u093C\u093D\u093E\u093F\u0940\u0941\u0942\u0943\u0944\u0945\u0946\u0947\u0948\u0949\u094A\u094B\u094C\u094D\u094E\u094F\u0950\u0951\u0952\u0953\u0954\u0955\u0956\u0957\u0958\u0959\u095A\u095B\u095C\u095D\u095E\u095F\u0960\u0961\u0962\u0963\u0964\u0965\u0966\u0967\u0968\u0969\u096A\u096B\u096C\u096D\u096E\u096F\u0970\u0971\u0972\u0973\u0974\u0975\u0976\u0977\u0978\u0979\u097A\u097B\u097C\u097D\u097E\u097F";

            //Russian
            case 1:
                return "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщьыъэюя";

            //No extra characters for other languages
            default:
                return "";
        }
    }

    public static void load()
    {
        // All sizes and borders scale by one ratio. For example, a width of 1536 gives ratio 2, so
        // sizes 60, 80 and 110 with borders of 4.
        float fontSizeRatio = GameConfig.screenWidth / 768f;

        smallFont = createFont(getFontFileName(), 30f * fontSizeRatio, 2f * fontSizeRatio);
        mediumFont = createFont(getFontFileName(), 40f * fontSizeRatio, 2f * fontSizeRatio);
        largeFont = createFont(getFontFileName(), 55f * fontSizeRatio, 2f * fontSizeRatio);
    }

    public static void dispose()
    {
        // Each field is nulled after disposal, so a second call finds nothing to release.
        if (smallFont != null)
            smallFont.dispose();
        smallFont = null;

        if (mediumFont != null)
            mediumFont.dispose();
        mediumFont = null;

        if (largeFont != null)
            largeFont.dispose();
        largeFont = null;
    }
}
