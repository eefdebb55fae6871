/*
 * Base for tappable panel widgets: a Node with an optional text label and a paused flag. While
 * unpaused, each update handles presses: pulse squeezes the X scale to 0.85 and plays the button
 * sound once per press, then grow eases the scale back toward 1 and lifts a 0.5 alpha to 1.
 * Subclasses call super.update() and then check isReady() to act on a press. showLabel(true, ...)
 * pauses and dims the widget, which also makes isReady() false.
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

//Заготовка для работы с виджетами на панелях кнопок
public class LabelWidget extends Node {
    //Текст отображаемый на панели
    private BitmapLabel label = null;

    //Состояние блокировки панели
    private boolean paused = false;

    //Вспомогательная переменная для однократного воспроизведения звука
    private boolean pulsing = false;

    public LabelWidget() {
        super();
    }

    public LabelWidget(TextureRegion region) {
        super();
        setRegion(region);
    }

    //Эффект роста спрайта
    private void grow() {
        if (!paused) {
            // Only the exact 0.5 set by showLabel is lifted back to 1; other alpha values are left
            // as they are.
            if (getAbsoluteAlpha() == 0.5f) setAlpha(1);
        }

        if (getScaleX() < 1) {
            // From 0.85 at timeScale 1, adding 0.025 per update takes 6 updates to get back to 1.
            setScaleX(getScaleX() + 0.025f * GameConfig.timeScale);

            if (getScaleX() > 1) setScaleX(1);
        }
    }

    //Реакция на нажатие: звук и сжатие спрайта
    private void pulse() {
        if (isReady()) {
            // pulsing keeps the sound to one play while the press lasts and is reset once
            // isReady() turns false.
            if (!pulsing) {
                AudioManager.playSound(AudioManager.buttonSound, 0.5f);
                pulsing = true;
            }

            // This runs before grow in the same update, so while the press lasts the scale settles
            // at 0.85 plus one grow step, 0.875 at timeScale 1.
            setScaleX(0.85f);
        } else {
            pulsing = false;
        }
    }

    //Обновляем текст
    public void setText(BitmapFont font, String text) {
        layoutText(font, text, 0.5f, 0.45f);
    }

    //Ставим на паузу обработку
    public void setPaused(boolean status) {
        paused = status;
    }

    /**
     * A show of true pauses and dims to 0.5; a show of false only unpauses, and grow then restores
     * full alpha on the next update.
     */
    public void showLabel(boolean show, boolean active) {
        setPaused(show);
        if (show) setAlpha(0.5f);
    }

    //Текст сам подстраивается под размер панели
    public void layoutText(BitmapFont font, String text, float alignX, float alignY) {
        // The label is created on the first call and reused afterwards, so repeated calls replace
        // its font and text instead of stacking children.
        if (label == null) {
            label = new BitmapLabel(font, text);
            addChild(label);
        } else {
            label.setFont(font);
            label.setText(text);
        }

        label.centerScaled(alignX, alignY);

        //Если не влезает, используем шрифт поменьше
        if (label.getWidth() > getWidth() && label.getFont() == Fonts.largeFont) {
            label.setFont(Fonts.mediumFont);
            label.centerScaled(alignX, alignY);
        }

        if (label.getWidth() > getWidth() && label.getFont() == Fonts.mediumFont) {
            label.setFont(Fonts.smallFont);
            label.centerScaled(alignX, alignY);
        }
    }

    @Override
    public void update() {
        super.update();

        // A paused widget skips both pulse and grow, so its scale and alpha stay as they are.
        if (paused) return;

        pulse();
        grow();
    }

    //Нажата ли незаблокированная панель
    public boolean isReady() {
        return !paused && isClicked();
    }
}
