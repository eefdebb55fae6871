package com.dalvatix.forest_match_premium.core.board.unlock;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;

// Проверка и разблокировка игровых механик на основе прогресса обучения
public class Unlocks
{
    /**
     * Feature ids are the tutorial ids stored in GameProgress.
     */
    public static boolean isUnlocked(int feature)
    {
        return GameProgress.getInstance().isTutorialDone(feature);
    }

    public static void unlock(int feature)
    {
        // Unlocking a feature marks its tutorial as done.
        GameProgress.getInstance().setTutorialDone(feature);
    }
}
