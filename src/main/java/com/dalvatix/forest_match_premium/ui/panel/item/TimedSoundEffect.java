/*
 * Node that starts invisible and waits delay units, counted down by GameConfig.timeScale per
 * update. It then plays one of three star sounds chosen by id and does a horizontal scale bounce
 * that settles at exactly 1. Fading in by 0.04 alpha per update starts once the delay has run out
 * and keeps going after the bounce marks the node finished.
 */
package com.dalvatix.forest_match_premium.ui.panel.item;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.badlogic.gdx.audio.Sound;

public class TimedSoundEffect extends Node{

    /**
     * Per-update scaleX step; it loses 0.01 on every bounce update.
     */
    private float speed = 0.1f;
    private boolean finished = false;
    private float timer = 0;
    private int soundId;

    public TimedSoundEffect(int delay, int id){
        setAlpha(0);
        timer = delay;
        soundId = id;
    }

    private void playSound(int id)
    {
        Sound sound = null;
        switch (id)
        {
            case 0: sound = AudioManager.starSound1; break;
            case 1: sound = AudioManager.starSound2; break;
            case 2: sound = AudioManager.starSound3; break;
        }

        if (sound != null)
            AudioManager.playSound(sound);
    }

    @Override
    public void update(){
        super.update();

        // The fade is placed before the finished check so that it continues after the bounce ends.
        if (getAbsoluteAlpha() < 1f && timer <= 0)
            setAlpha(getAbsoluteAlpha() + 0.04f);

        if (finished)
            return;

        // With delay 0, the first update takes the timer negative and plays the sound; the bounce
        // begins on the next update.
        if (timer >= 0)
        {
            timer -= GameConfig.timeScale;

            // The sound plays once, only on the update where the timer first drops below zero.
            if (timer < 0) {
                playSound(soundId);
            }

        }
        else
        {
            // Starting from scaleX 1, steps of 0.09, 0.08 … 0 grow it to about 1.45; negative
            // steps then shrink it until it drops below 1 and is snapped back.
            speed -= 0.01f;
            setScaleX(getScaleX() + speed);

            if ((speed < 0) && (getScaleX() < 1))
            {
                speed = 0;
                setScaleX(1);
                finished = true;
            }
        }
    }
}
