package com.dalvatix.forest_match_premium.core;

/**
 * A pair of ints: a grid cell (x, y) for the board, or an item type with its count for the HUD
 * counters, where updateCount adds to the count.
 */
public class Coord
{
    private int first;
    private int second;

    public Coord(int _first, int _second)
    {
        first = _first;
        second = _second;
    }

    public int getX() { return first; }
    public int getY() { return second; }

    public int getType() { return first; }
    public int getCount() { return second; }
    public void setCount(int value) { second = value; }
    public void updateCount(int amount) { second += amount; }
}
