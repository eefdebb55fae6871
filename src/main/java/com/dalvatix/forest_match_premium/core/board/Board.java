/*
 * Lazily created singleton holding an empty list of gem ids; reset drops it so the next
 * getInstance builds a new empty board, and update does nothing.
 */
package com.dalvatix.forest_match_premium.core.board;

import java.util.ArrayList;

public class Board
{
    private static Board instance = null;

    private ArrayList<Integer> gemIds;

    public static void reset() { instance = null; }

    public static Board getInstance()
    {
        if (instance == null) instance = new Board();
        return instance;
    }

    private void init()
    {
        gemIds = new ArrayList<>();
    }

    public void update() {}

    public Board() { init(); }
}
