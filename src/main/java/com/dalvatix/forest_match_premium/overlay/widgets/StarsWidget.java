/*
 * Level selection button that shows the 1-based level number and three stars, with as many filled
 * as stars earned on that level. A level beyond the open range is dimmed and paused. A press while
 * no overlay is open stores the level in Gem and calls setMode(0).
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;

//Кнопка выбора уровня
public class StarsWidget extends LabelWidget {
    //Номер уровня
    private int level;

    //Созданный блок управления
    public StarsWidget(Node parent, int levelNum, float size) {
        super();
        parent.addChild(this);

        setRegion(AtlasRegions.gemBig);
        setWidthKeepAspect(size);

        // The stored level index is zero-based, so level 0 displays as "1".
        setText(Fonts.largeFont, "" + (levelNum + 1));

        level = levelNum;

        // With the last open level at 2, level 4 gives 2 < 3 and is dimmed and paused, which keeps
        // isReady() false; level 3 gives 2 < 2, which is false, so it stays playable.
        if (GameProgress.getInstance().getLastOpenLevel() < level - 1) {
            showLabel(true, true);
        }

        createStars();
    }

    //Рисуем на кнопке звездочки
    private void createStars() {
        for (int i = 0; i < 3; i++) {
            Node star = new Node(AtlasRegions.gemAlt);
            addChild(star);

            // step is 0, 1, 0, so the middle star is wider (0.4 against 0.325) and sits higher
            // (0.85 against 0.75); the x centres are 0.175, 0.525 and 0.875, and the angles are
            // -15, 0 and 15.
            float step = i % 2;
            star.setWidthKeepAspect(0.325f + step * 0.075f);
            star.centerScaled(0.175f + i * 0.35f, 0.75f + step * 0.1f);
            star.setRotation((i - 1) * 15);

            //Красим в зависимости от набранных на этом уровне звезд
            if (GameProgress.getInstance().getLevelStars(level) >= i + 1) {
                Node star1 = new Node();
                star1.setRegion(AtlasRegions.gemTall);
                star.addChild(star1);
                star1.setWidthKeepAspect(0.95f);
                star1.centerScaled(0.5f, 0.5f);
                star1.setRotation((i - 1) * 15);
            }
        }
    }

    @Override
    public void update() {
        super.update();
        // Checking isIdle first keeps a press from starting a level while any overlay panel is
        // open.
        if (OverlayManager.getInstance().isIdle() && isReady()) {
            Gem.getInstance().type = level; //подготовка к новой игре
            Gem.getInstance().setMode(0);
        }
    }

}
