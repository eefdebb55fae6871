/*
 * Keeps the game's sound effects and two looping music tracks as shared static handles, loaded
 * from the internal music/ and sound/ folders. Only one track is current at a time: playMusic
 * swaps it, and pause, resume and the music switch all act on it. playSound plays each sound at
 * most once between calls to clearPlayingSounds. The two switches can save through GameProgress.
 */
package com.dalvatix.forest_match_premium.assets;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;

public class AudioManager
{
    public static Sound starSound1;
    public static Sound starSound2;
    public static Sound starSound3;
    public static Sound collectGemSound;
    public static Sound buttonSound;
    public static Sound buySound;
    public static Sound levelCompletedSound;
    public static Sound bonusSound;
    public static Sound chainSound;
    public static Sound breakSound;
    public static Sound owlSound;

    public static Music gameThemeMusic;
    public static Music menuThemeMusic;

    /**
     * Track last started by playMusic; it is null before any track has played and after
     * disposeAll.
     */
    private static Music currentMusic;
    private static boolean soundEnabled = true;
    private static boolean musicEnabled = true;

    /**
     * Sounds requested since the last clearPlayingSounds, used to drop repeats of a sound within
     * that span.
     */
    private static ArrayList<Sound> playingSounds = new ArrayList<Sound>();

    private static Music createMusic(String fileName)
    {
        return Gdx.audio.newMusic(Gdx.files.internal("music/" + fileName));
    }

    private static Sound createSound(String fileName)
    {
        return Gdx.audio.newSound(Gdx.files.internal("sound/" + fileName));
    }

    public static void loadMusic()
    {
        gameThemeMusic = createMusic("GameTheme.ogg");
        menuThemeMusic = createMusic("MenuTheme.ogg");
    }

    public static void loadSounds()
    {
        starSound1 = createSound("Star1.ogg");
        starSound2 = createSound("Star2.ogg");
        starSound3 = createSound("Star3.ogg");

        collectGemSound = createSound("CollectGem.ogg");

        buttonSound = createSound("Button.ogg");

        buySound = createSound("Buy.ogg");

        levelCompletedSound = createSound("LevelCompleted.ogg");

        bonusSound = createSound("Bonus.wav");

        chainSound = createSound("Chain.wav");

        breakSound = createSound("Break.wav");

        owlSound = createSound("Owl.wav");
    }

    public static void disposeAll()
    {
        // Music is paused before the reference is dropped. An exception in the block below is
        // printed and skips the disposals after the call that failed.
        pauseMusic();

        try
        {
            currentMusic = null;

            bonusSound.dispose();

            breakSound.dispose();

            buttonSound.dispose();

            buySound.dispose();

            chainSound.dispose();

            collectGemSound.dispose();

            levelCompletedSound.dispose();

            owlSound.dispose();

            starSound1.dispose();
            starSound2.dispose();
            starSound3.dispose();

            gameThemeMusic.dispose();
            menuThemeMusic.dispose();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns with no change while music is off. Asking for the current track resumes it and keeps
     * its volume. A different track stops the old one and then plays the new one, looping, at
     * 0.825 volume.
     */
    public static void playMusic(Music _currentMusic)
    {
        if (!musicEnabled)
            return;

        if (currentMusic != null)
            if (currentMusic == _currentMusic)
            {
                currentMusic.play();
                return;
            }
            else
                currentMusic.stop();

        currentMusic = _currentMusic;
        currentMusic.setVolume(0.825f);
        currentMusic.setLooping(true);
        currentMusic.play();
    }

    public static void playSound(Sound sound, float volume)
    {
        // A sound already listed is skipped, so many calls before clearPlayingSounds play it once.
        // It is listed even while sound is off, so it stays blocked then too.
        if (playingSounds.contains(sound))
            return;

        playingSounds.add(sound);
        if (soundEnabled)
            sound.play(volume);
    }

    public static void playSound(Sound sound)
    {
        playSound(sound, 1);
    }

    public static void setSoundEnabled(boolean enabled, boolean save)
    {
        // When the state is unchanged, the method returns at once and makes no save.
        if (soundEnabled == enabled)
            return;

        soundEnabled = enabled;

        if (save)
            GameProgress.getInstance().save();
    }

    public static void setMusicEnabled(boolean enabled, boolean save)
    {
        if (musicEnabled == enabled)
            return;

        System.out.println("Set state " + enabled);
        musicEnabled = enabled;

        // The flag is set before this branch because playMusic returns early while music is off.
        if (musicEnabled)
        {
            // Starts from the menu theme and switches to the game theme only for the scene type
            // numbers listed below.
            Music gameTheme = menuThemeMusic;

            //Scenes that play the game theme
            switch (GameController.getInstance().getSceneType())
            {
                case 1:
                case 4:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 15:
                    gameTheme = gameThemeMusic;
                    break;
            }

            // If the chosen theme is already current, it resumes from where it paused with its
            // volume reset, and is not restarted.
            if (currentMusic == gameTheme)
            {
                currentMusic.setVolume(0.825f);
                currentMusic.play();
            }
            else
                AudioManager.playMusic(gameTheme);
        }

        // Turning music off only pauses the track, so currentMusic stays set for a later resume.
        if (!musicEnabled)
            if (currentMusic != null)
                currentMusic.pause();

        if (save)
            GameProgress.getInstance().save();
    }

    public static boolean isMusicEnabled()
    {
        return musicEnabled;
    }

    public static void pauseMusic()
    {
        try
        {
            if (currentMusic != null)
                currentMusic.pause();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void resumeMusic()
    {
        try
        {
            if (isMusicEnabled() && currentMusic != null)
                currentMusic.play();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties the list so that each sound can play again on its next playSound call.
     */
    public static void clearPlayingSounds()
    {
        playingSounds.clear();
    }
}
