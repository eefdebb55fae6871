/*
 * Shows the icon of one item kind on a background plate and, when asked, a label with how many of
 * that item the player holds in GameProgress. Each update first runs the LabelWidget press
 * handling, then swings the icon or eases it back upright, then rewrites the label only if the
 * held count has changed since the last write.
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.core.progress.Icons;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;

//Блок который показывает количество имеющихся предметов
public class CounterWidget extends LabelWidget {
    //Надпись отображающая текущее значение
    private BitmapLabel counterLabel;

    //Иконка предмета
    private Node counterIcon;

    //Тип отслеживаемого предмета
    private int kind = 0;

    //Скорость вращения иконки
    private float spinSpeed = 1;

    //Вращается ли иконка
    private boolean spinning = false;

    //Созданный виджет управления
    public CounterWidget(Node parent, float size, int type, boolean show) {
        super();
        parent.addChild(this);

        setRegion(AtlasRegions.gemFourth);
        setWidthKeepAspect(size);

        createIcon(type);

        // The field defaults to 0, so setting -1 here makes the first refresh write text even when
        // the player holds 0 items; otherwise the equality check would return early and leave the
        // label empty.
        lastCount = -1;

        // Without a label, refreshCount still reads the count each update but has nothing to write
        // into.
        if (show) createLabel();
    }

    private void createLabel() {
        counterLabel = new BitmapLabel(Fonts.mediumFont, "");
        addChild(counterLabel);
        counterLabel.centerScaled(0.5f, 0.5f);
    }

    //Вспомогательная переменная для запоминания количества элементов
    private int lastCount;

    //Обновляем количество оставшихся предметов
    private void refreshCount() {
        int count = GameProgress.getInstance().getItem(kind);
        if (lastCount == count) return; //проверка на обновление
        if (counterLabel != null) {
            // The count is remembered only when a label exists, so a widget created without one
            // keeps comparing against -1.
            lastCount = count;

            counterLabel.setText(count + "");

            // After the text changes, the label is recentred at (0.65, 0.9), not the (0.5, 0.5)
            // used when it was created.
            counterLabel.centerScaled(0.65f, 0.9f); //поддикручиваем текст
        }
    }

    //Дёргаем иконку из стороны в сторону
    private void spin() {
        if (spinning) {
            // The icon turns by spinSpeed each update; the sign checks below flip direction only
            // once per limit, so the icon swings between about -20 and +20 instead of flipping
            // back every update while it is still past the limit.
            counterIcon.rotate(spinSpeed);

            if (counterIcon.getRotation() > 20 && spinSpeed > 0) spinSpeed *= -1;
            if (counterIcon.getRotation() < -20 && spinSpeed < 0) spinSpeed *= -1;
        } else {
            // When spinning stops, the angle shrinks by 5% per update, so 20 falls to about 7.2
            // after 20 updates and keeps approaching zero.
            counterIcon.setRotation(counterIcon.getRotation() * 0.95f);
        }
    }

    //Берем иконку нужного типа
    private void createIcon(int type) {
        kind = type;

        counterIcon = new Node(Icons.getIcon(kind));
        addChild(counterIcon);
        counterIcon.fitWithin(0.75f, 0.75f);
        counterIcon.centerScaled(0.525f, 0.475f);

        // For kind 3 the fitted size and position above are replaced by a width of 0.7 and a lower
        // centre.
        if (kind == 3) {
            counterIcon.setWidthKeepAspect(0.7f);
            counterIcon.centerScaled(0.5f, 0.35f);
        }
    }

    public int getKind() {
        return kind;
    }

    public void setSpinning(boolean status) {
        spinning = status;
    }

    @Override
    public void update() {
        super.update();
        spin();
        refreshCount();
    }

}
