package com.dalvatix.forest_match_premium.core;

import com.badlogic.gdx.Gdx;

// Статический класс ввода касаний — обновляется каждый кадр через update()
public final class TouchInput
{
    /**
     * Both flags are snapshots taken in update and stay fixed for the rest of the frame.
     */
    private static boolean pressed = false;
    private static boolean justPressed = false;

    // Возвращает X координату касания
    public static float getTouchX()
    {
        // Read live each call, not snapshotted by update.
        return Gdx.input.getX();
    }

    // Возвращает Y координату касания
    public static float getTouchY()
    {
        return Gdx.input.getY();
    }

    // Возвращает true, если палец касается экрана прямо сейчас
    public static boolean isPressed()
    {
        return pressed;
    }

    // Возвращает true только в кадр нажатия (одноразовое событие)
    public static boolean isJustPressed()
    {
        return justPressed;
    }

    // Сбрасывает флаг одиночного нажатия
    public static void clearJustPressed()
    {
        // Lets one consumer take the press so later checks in the same frame see false. The next
        // update overwrites the flag anyway.
        justPressed = false;
    }

    // Вызывается каждый кадр — получает актуальное состояние тача от libGDX
    public static void update()
    {
        pressed = Gdx.input.isTouched();
        justPressed = Gdx.input.justTouched();
    }

}
