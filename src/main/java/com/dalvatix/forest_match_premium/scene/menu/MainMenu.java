/*
 * Builds the title screen and polls its buttons each frame. The constructor plays menu music, then
 * adds the background, the buttons and the banner, in that order. update skips all handling while
 * an overlay is open. Otherwise it may first show a one-time welcome hint anchored to the play
 * button, then checks play, credits, modes and language in turn. Each of these opens an overlay or
 * changes the scene or Gem mode.
 */
package com.dalvatix.forest_match_premium.scene.menu;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.board.unlock.Unlocks;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.nodes.SparkleNode;
import com.dalvatix.forest_match_premium.level.panels.BonusPanel;
import com.dalvatix.forest_match_premium.level.panels.MessageLabel;
import com.dalvatix.forest_match_premium.level.panels.RewardPanel;
import com.dalvatix.forest_match_premium.level.sprites.SpriteDef;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.SoundToggleWidget;
import com.dalvatix.forest_match_premium.overlay.widgets.TimerWidget;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.scene.GameController;

public class MainMenu extends BaseScene
{
    private LabelWidget playButton;
    private LabelWidget creditsButton;
    private LabelWidget modesButton;
    private LabelWidget languageButton;

    public MainMenu()
    {
        AudioManager.playMusic(AudioManager.menuThemeMusic);

        addBackground();
        layoutButtons();
        addTitle();
    }

    // Shows the welcome hint once, only to players who have not started yet
    private void showWelcomeHint()
    {
        // Unlock 5 works as a shown-once flag. It is set on both branches, so after the first pass
        // this block is skipped.
        if (!Unlocks.isUnlocked(5))
        {
            if (GameProgress.getInstance().getNextLevel() == 0)
            {
                StepSequence summary = new StepSequence();

                // playButton is already set here, because layoutButtons runs in the constructor
                // before any update.
                SpriteDef spriteDef = new SpriteDef(playButton);
                spriteDef.setPanel(LocalizedStrings.welcomeText[LocalizedStrings.languageIndex], 0.75f, 0.4f, 0.5f, 0.35f);

                summary.addStep(spriteDef);
                // The one-step sequence pairs the welcome text panel with playButton and hands it
                // to the overlay manager.
                OverlayManager.getInstance().setActive(summary);

                Unlocks.unlock(5);
            }
            else
                Unlocks.unlock(5);
        }
    }

    private void addBackground()
    {
        addChild(new SparkleNode(Textures.menuBackground));
    }

    private void layoutButtons()
    {
        // The modes button exists only from next level 30. Below that modesButton stays null,
        // which showGameModes checks for.
        boolean unlockShop = GameProgress.getInstance().getNextLevel() >= 30;

        TimerWidget timerWidget = new TimerWidget(this, 0.28f);
        timerWidget.centerScaled(0.5f, 0.91f);

        // Built by hand with setWidthKeepAspect and centerScaled, while most other buttons use
        // addSprite.
        playButton = new LabelWidget(AtlasRegions.gemWide);
        addChild(playButton);
        playButton.setWidthKeepAspect(0.375f);
        playButton.centerScaled(0.5f, 0.69f);
        playButton.layoutText(Fonts.largeFont, LocalizedStrings.playLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        if (unlockShop)
        {
            modesButton = addSprite(AtlasRegions.gemWide, 0.375f, 0.5f, 0.58f);
            // With language index 1 the modes label uses the large font; any other index uses the
            // medium font.
            modesButton.layoutText(LocalizedStrings.languageIndex == 1 ? Fonts.largeFont : Fonts.mediumFont, LocalizedStrings.gameModesLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);
        }

        creditsButton = addSprite(AtlasRegions.gemWide, 0.375f, 0.5f, 0.8f);
        creditsButton.layoutText(Fonts.largeFont, LocalizedStrings.creditsLabel[LocalizedStrings.languageIndex].toUpperCase(), 0.5f, 0.45f);

        SoundToggleWidget toggle = new SoundToggleWidget();
        addChild(toggle);
        toggle.setWidthKeepAspect(0.17f);
        toggle.centerScaled(0.15f, 0.08f);

        // The language button uses the big gem region and a plain setText label, not layoutText.
        languageButton = new LabelWidget(AtlasRegions.gemBig);
        addChild(languageButton);
        languageButton.setWidthKeepAspect(0.17f);
        languageButton.setText(Fonts.mediumFont, LocalizedStrings.langLabel[LocalizedStrings.languageIndex]);
        languageButton.centerScaled(0.35f, 0.08f);
    }

    private void addTitle()
    {
        addChildRegion(AtlasRegions.bannerLarge, 0.8f, 0.5f, 0.275f);
    }

    private void showCredits()
    {
        // creditsButton is always set in the constructor, so only isReady decides here.
        if (creditsButton != null && creditsButton.isReady())
            OverlayManager.getInstance().addOverlay(new MessageLabel(LocalizedStrings.soundCreditsText[LocalizedStrings.languageIndex]));
    }

    private void showLanguages()
    {
        if (languageButton != null && languageButton.isReady())
            OverlayManager.getInstance().addOverlay(new BonusPanel());
    }

    private void showGameModes()
    {
        // modesButton is null when the modes button was not created.
        if (modesButton != null && modesButton.isReady())
            OverlayManager.getInstance().addOverlay(new RewardPanel());
    }

    private void handlePlay()
    {
        if (playButton != null && playButton.isReady())
        {
            // A player whose next level is 0 gets Gem type 0 and mode 0 with no scene change.
            // Anyone else is sent to scene 2.
            if (GameProgress.getInstance().getNextLevel() == 0)
            {
                Gem.getInstance().type = 0;
                Gem.getInstance().setMode(0);
            }
            else
                GameController.getInstance().setScene(2);
        }
    }

    @Override
    public void update()
    {
        super.update();

        // Returning here keeps the hint and the button handlers from running while a panel is
        // showing.
        if (!OverlayManager.getInstance().isIdle()) return;

        // showWelcomeHint runs before the button handlers in the same frame, after the idle check has
        // already passed.
        showWelcomeHint();
        handlePlay();
        showCredits();
        showGameModes();
        showLanguages();
    }
}
