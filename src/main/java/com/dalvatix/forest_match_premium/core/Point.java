/*
 * Mutable pair of integer coordinates whose public fields the constructor sets.
 */
package com.dalvatix.forest_match_premium.core;

// Простая целочисленная точка координат
public class Point
{
    public int x;
    public int y;

    public Point(int _x, int _y)
    {
        x = _x;
        y = _y;
    }
}
