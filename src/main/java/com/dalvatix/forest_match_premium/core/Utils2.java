package com.dalvatix.forest_match_premium.core;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

public final class Utils2
{
    private static SharedPreferences preferences;

    // Вычисляет евклидово расстояние между двумя точками на плоскости (x1, y1) и (x2, y2)
    public static float distance(float x1, float y1, float x2, float y2)
    {
        // Example: (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(Math.pow(x1 - x2, 2.0D) + Math.pow(y1 - y2, 2.0D));
    }

    public static SharedPreferences getPreferences()
    {
        return preferences;
    }

    public static void setPreferences(SharedPreferences sp)
    {
        preferences = sp;
    }

    // Проверяет пересечение двух прямоугольников по AABB (осям координат)
    public static boolean overlaps(float x1, float y1, float w1, float h1,
                                   float x2, float y2, float w2, float h2)
    {
        // The comparisons are strict, so rectangles that only share an edge count as overlapping.
        return !(x1 > w2 + x2 || x1 + w1 < x2 || y1 > h2 + y2 || y1 + h1 < y2);
    }

    // Проверяет, находится ли касание внутри прямоугольника
    public static boolean isTouchInside(float posX, float posY, float w, float h)
    {
        // The touch point is treated as a 1x1 box, so a touch on the rectangle's edge counts as
        // inside.
        return overlaps(posX, posY, w, h,
            Gdx.input.getX(), Gdx.input.getY(), 1, 1);
    }
}
