package com.dalvatix.forest_match_premium.core;

// Глобальная конфигурация игры: размеры экрана, масштабирование времени
public class GameConfig
{
    /**
     * Written once during the renderer's setup, not on later resizes.
     */
    public static int screenWidth;      // Ширина экрана в пикселях
    public static int screenHeight;     // Высота экрана в пикселях
    /**
     * Stays 1 until the first frame updates it.
     */
    public static float timeScale = 1f; // Множитель времени (1 = нормальная скорость)
}
