/*
 * Reward button counting down 2 hours (7,200,000 ms) from the reward time stored in GameProgress.
 * While counting, it is dimmed and paused and shows hh:mm:ss. Once the time has passed, it is
 * unpaused, shows the icon and "+200", and a press claims the reward. Each update runs refreshText
 * before the press check, so the paused state matches the timer before isReady() is read.
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.scene.overlay.common.text.BitmapLabel;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Calendar;

//Панель управления с таймером награды
public class TimerWidget extends LabelWidget {

    //Текстовый ярлык с информацией
    private BitmapLabel timerLabel;

    //Ярлык с иконкой при начислении
    private Node timerIcon;

    //Получаем количество милисекунд оставшихся до окончания таймера
    private long getRemainingMillis() {
        long targetTime = 7200000L; //2 часов
        long currentTime = System.currentTimeMillis();

        // Example: with the reward time 30 minutes ago, the result is 7,200,000 - 1,800,000 =
        // 5,400,000 ms. This value is not clamped and is read only in the counting branch.
        long remainTime = targetTime - (currentTime - GameProgress.getInstance().getRewardTime());

        return remainTime;
    }

    //Получаем оставшееся время, не меньше нуля
    private long getRemainingClamped() {
        // Same formula as getRemainingMillis but clamped at zero, so isExpired can test for
        // equality with 0.
        long remainTime = 7200000L //2 часов
                - (Calendar.getInstance().getTimeInMillis() - GameProgress.getInstance().getRewardTime());

        //не даём уйти в минус
        if (remainTime < 0) remainTime = 0;

        return remainTime;
    }

    //Истекло ли время
    private boolean isExpired() {
        return getRemainingClamped() == 0;
    }

    //Обновляем состояние таймера
    private void refreshText() {
        if (isExpired()) {
            // Unpausing lets grow lift the 0.5 alpha from the counting state back to 1 and lets
            // presses register.
            setPaused(false);
            addChild(timerIcon);

            timerLabel.setText("+200");

            timerLabel.centerScaled(0.35f, 0.45f);
        } else {
            // Dimming and pausing on every counting update keeps isReady() false until the timer
            // ends.
            showLabel(true, true);
            removeChild(timerIcon);

            long timeLeft = getRemainingMillis();

            // Example: 5,400,000 ms gives 5400 s, so 0 s remain in the minute, 90 min give 30 min
            // past the hour, and 1 h, which formats as "01:30:00".
            long seconds = timeLeft / 1000;
            long totalSecs = seconds % 60;

            long minutes = seconds / 60;
            long totalMins = minutes % 60;

            long hours = minutes / 60;
            long totalHours = hours % 24;

            // The hours are always prefixed with "0", which gives two digits for the 0 or 1 hours
            // left in a 2-hour wait.
            String text = "0" + totalHours + ":";
            text += totalMins < 10 ? "0" + totalMins : totalMins;
            text += ":";
            text += totalSecs < 10 ? "0" + totalSecs : totalSecs;

            timerLabel.setText(text);

            timerLabel.centerScaled(0.5f, 0.45f);
        }
    }

    //Созданная панель
    public TimerWidget(Node parent, float size, BitmapFont font) {
        super();
        init(parent, size, font);
    }

    public TimerWidget(Node parent, float size) {
        super();
        // Same setup as the other constructor, with the medium font.
        init(parent, size, Fonts.mediumFont);
    }

    //Вспомогательный конструктор для формирования панели
    private void init(Node parent, float size, BitmapFont font) {
        parent.addChild(this);

        setRegion(AtlasRegions.gemWide);
        setWidthKeepAspect(size);

        //Иконка
        timerIcon = addChildRegion(AtlasRegions.iconSmall, 0.3f, 0.8f, 0.45f);

        //Надпись
        timerLabel = addLabel(font, "", 0.5f, 0.45f);

        // An initial refresh sets the text and the paused state before the first update.
        refreshText();
    }

    @Override
    public void update() {
        super.update();

        refreshText();

        // isReady() is already false while paused, and the isExpired check repeats the time test
        // at the moment of the press.
        if (isExpired() && isReady()) {    //Если нажали по времени готовности
            GameProgress.getInstance().claimRegistrationReward();
        }
    }

}
