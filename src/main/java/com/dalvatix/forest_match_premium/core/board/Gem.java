/*
 * Holds shared gem settings (grid size, mode, type) and the five tile textures chosen for a
 * session. setMode stores the mode and switches GameController's scene, using pickType for mode 0
 * to route to a scene for a feature whose tutorial is not yet done. loadTextures must run before
 * getTexture, which otherwise returns null.
 */
package com.dalvatix.forest_match_premium.core.board;

import com.dalvatix.forest_match_premium.atlas.GemRegions;
import com.dalvatix.forest_match_premium.core.board.unlock.Unlocks;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Gem
{
    public float posX, posY;
    public float scale;
    public int type;

    private static Gem instance = null;
    private TextureRegion[] tileTextures = null;
    private TextureRegion[] selectedTextures = null;
    public int rows = 9, columns = 9;
    public int mode = 0;

    public static void resetInstance() { instance = null; }

    public static Gem getInstance()
    {
        if (instance == null) instance = new Gem();
        return instance;
    }

    /**
     * Returns scene 1 unless the current type's feature is still locked. Feature indices don't
     * always match the type: type 4 checks feature 6 and, when it is locked, gives 12. Types not
     * listed always give 1.
     */
    private int pickType()
    {
        int sceneType = 1;

        if (type == 0 && !Unlocks.isUnlocked(0)) sceneType = 8;
        if (type == 1 && !Unlocks.isUnlocked(1)) sceneType = 9;
        if (type == 3 && !Unlocks.isUnlocked(3)) sceneType = 10;
        if (type == 4 && !Unlocks.isUnlocked(6)) sceneType = 12;
        if (type == 6 && !Unlocks.isUnlocked(4)) sceneType = 11;
        if (type == 8 && !Unlocks.isUnlocked(7)) sceneType = 13;

        return sceneType;
    }

    /**
     * An index outside 0 to 4, or a call before loadTextures, is caught; a message is printed and
     * null returned.
     */
    public TextureRegion getTexture(int index)
    {
        try { return selectedTextures[index]; }
        catch (Exception e) { System.out.print("Not enough gem textures!"); return null; }
    }

    public void setMode(int newMode)
    {
        mode = newMode;

        // Negative modes or modes above 3 only store the value and leave the scene unchanged.
        switch (mode)
        {
            case 0: GameController.getInstance().setScene(pickType()); break;
            case 1: GameController.getInstance().setScene(4); break;
            case 2: GameController.getInstance().setScene(6); break;
            case 3: GameController.getInstance().setScene(15); break;
        }
    }

    public int getMode() { return mode; }

    // Выбирает 5 случайных текстур, предварительно исключив индекс 4 или 5
    public void loadTextures()
    {
        tileTextures = GemRegions.frames;
        selectedTextures = new TextureRegion[5];

        ArrayList<Integer> availableIndices = new ArrayList<>();
        for (int i = 0; i < GemRegions.frames.length; i++) availableIndices.add(i);

        // remove(int) removes by position, and positions equal values here, so frame 4 or 5 is
        // dropped with even odds; at least six frames are needed.
        availableIndices.remove(Math.random() > 0.5 ? 4 : 5);

        // Draws without repeats, since each chosen position is removed. Example: eight frames
        // leave seven candidates, of which five are picked.
        for (int i = 0; i < 5; i++)
        {
            int r = (int) Math.floor(Math.random() * availableIndices.size());
            selectedTextures[i] = tileTextures[availableIndices.get(r)];
            availableIndices.remove(r);
        }
    }

    public Gem() { }
}
