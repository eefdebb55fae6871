package com.dalvatix.forest_match_premium.core.level;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/**
 * Campaign level strings in the key:value form Board.parseLevel reads, one level per line of
 * levels.txt. The file is read on first use and kept; levels past the end of the list start it
 * over (index modulo size).
 */
public class LevelLoader
{
    private static final String FILE_NAME = "levels.txt";

    private static String[] levels = null;

    /**
     * Level string for a campaign index 0..2465.
     */
    public static String getLevelString(int level)
    {
        if (levels == null) levels = load();

        int index = level % levels.length;
        if (index < 0) index += levels.length;

        return levels[index];
    }

    /**
     * Reads the data file. Blank lines and lines starting with '#' are comments.
     */
    private static String[] load()
    {
        ArrayList<String> lines = new ArrayList<>();

        for (String line : Gdx.files.internal(FILE_NAME).readString("UTF-8").split("\n"))
        {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) lines.add(line);
        }

        if (lines.isEmpty()) throw new IllegalStateException(FILE_NAME + " holds no levels");

        return lines.toArray(new String[0]);
    }
}
