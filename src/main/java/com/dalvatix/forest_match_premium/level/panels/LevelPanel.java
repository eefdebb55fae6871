/*
 * Builds the level-complete panel. The constructor plays the completion sound straight away,
 * during construction rather than after the fade-in. It then adds the header, a spinning medal
 * with the level number, three stars and the play button; the count decides how many stars get a
 * spark. On each active frame onPlay checks the inherited close button, which leads back to scene
 * 2. It also checks the play button, which moves Gem to the next type, or to scene 2 after the
 * last type.
 */
package com.dalvatix.forest_match_premium.level.panels;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.effects.TimedEffect;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.dalvatix.forest_match_premium.overlay.widgets.LabelWidget;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.dalvatix.forest_match_premium.ui.panel.item.TimedSoundEffect;

// Level-complete panel: header, rotating icon with the level number, up
// to three stars, and a button that moves on to the next level.
public class LevelPanel extends BasePanel {

    private LabelWidget playButton;
    /**
     * Level number shown next to the medal, exactly as passed to the constructor.
     */
    private int level;

    public LevelPanel(int counter, int levelIndex) {
        level = levelIndex;
        AudioManager.playSound(AudioManager.levelCompletedSound);
        addHeader();
        addLevelLabel();
        addStars(counter);
        addPlayButton();
    }

    private void addPlayButton() {
        playButton = new LabelWidget(AtlasRegions.tileWide);
        addChild(playButton);
        playButton.setWidthKeepAspect(0.23f);
        playButton.centerScaled(0.5f, 0.77f);
        playButton.setEffect(new TimedEffect(0.025f));
    }

    private void addLevelLabel() {
        Node medal = new Node(AtlasRegions.tileLarge);
        addChild(medal);
        medal.setWidthKeepAspect(0.25f);
        medal.centerScaled(0.45f, 0.555f);
        // Only the medal spins; the ring and the number are added to the panel, not to the medal,
        // so they stay still.
        medal.setRotationSpeed(2);
        Node ring = new Node();
        ring.setRegion(AtlasRegions.iconSmall);
        addChild(ring);
        ring.setWidthKeepAspect(0.15f);
        ring.centerScaled(0.45f, 0.555f);
        Node number = new BitmapLabel(Fonts.mediumFont, "" + level);
        addChild(number);
        number.centerScaled(0.575f, 0.555f);
    }

    private void addHeader() {
        Node banner = new Node(AtlasRegions.bannerSlimAlt);
        addChild(banner);
        banner.setWidthKeepAspect(0.65f);
        banner.centerScaled(0.5f, 0.13f);
        Node label = new BitmapLabel(Fonts.mediumFont, LocalizedStrings.winText[LocalizedStrings.languageIndex].toUpperCase() + "!");
        banner.addChild(label);
        label.centerScaled(0.5f, 0.4f);
    }

    private void addStars(int count) {
        int stars = 3;
        for (int i = 0; i < stars; i++) {
            Node star = new Node(AtlasRegions.gemAlt);
            addChild(star);
            // Odd indexes are larger and lower: i = 0 and i = 2 get width 0.175 at y 0.305, and i
            // = 1 gets width 0.2 at y 0.35. The x positions are 0.3, 0.5 and 0.7, and the
            // rotations are 10, 0 and -10.
            star.setWidthKeepAspect(0.175f + (i % 2) * 0.025f);
            star.centerScaled(0.3f + i * 0.2f, 0.305f + (i % 2) * 0.045f);
            star.setRotation((i - 1) * -10);

            // Stars up to the count get a spark: a count of 2 fills i = 0 and i = 1, 0 or less
            // fills none, and 3 or more fills all three.
            if (count >= i + 1) {
                Node spark = new TimedSoundEffect(24 * (i + 1), i);
                spark.setRegion(AtlasRegions.gemTall);
                star.addChild(spark);
                spark.setWidthKeepAspect(0.95f);
                spark.centerScaled(0.5f, 0.5f);
                spark.setRotation((i - 1) * -10);
                spark.setEffect(new TimedEffect(0.015f));
            }
        }
    }

    private void onPlay() {
        // onActive does not call super, so BasePanel's close check does not run; the close button
        // leads to scene 2 instead of closing the panel.
        if (button.isReady()) {
            GameController.getInstance().setScene(2);
        }
        if (playButton.isReady()) {
            // Advances only while the next type stays below 2466. Type 2464 moves to 2465 and
            // restarts with mode 0, while type 2465 goes to scene 2 instead.
            if (Gem.getInstance().type + 1 < 2466) {
                Gem.getInstance().type++;
                Gem.getInstance().setMode(0);
            } else {
                GameController.getInstance().setScene(2);
            }
        }
    }

    @Override
    protected void onActive() {
        onPlay();
    }
}
