package com.dalvatix.forest_match_premium.overlay;

import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;
import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.level.panels.ConfirmPanel;
import com.dalvatix.forest_match_premium.level.panels.FadingPanel;
import com.dalvatix.forest_match_premium.level.panels.HelpPanel;
import com.dalvatix.forest_match_premium.level.sprites.StepSequence;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

//Класс управляет переключением и ходом анимации наложений
public class OverlayManager {
    //Список оверлеев
    private ArrayList<FadingPanel> overlays;

    //Активный оверлей
    private StepSequence activeOverlay;

    //Текущая уровень затемнения фона
    private float fadeLevel = 0;

    //Скорость затемнения фона
    private final float fadeStep = 0.045f;

    //Макс затемнение фона
    private final float fadeMax = 0.65f;

    //Спрайт для перекрытия фона
    private Node background;

    private static OverlayManager instance;
    /**
     * Drops the singleton so that the next getInstance builds a fresh manager with empty lists and
     * no fade.
     */
    public static void reset() {
        instance = null;
    }
    public static OverlayManager getInstance() {
        if(instance==null) instance = new OverlayManager();
        return instance;
    }

    private FadingPanel pausePanel;

    private FadingPanel quitPanel;

    //Система частиц для эффектов наложений
    private ArrayList<Node> particles;

    private OverlayManager() {
        overlays = new ArrayList<>();
        particles = new ArrayList<>();

        //Спрайт фона
        background = new Node();
        background.setRegion(AtlasRegions.dotSmall);
        background.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
    }

    //Обновляем состояние фона (осветление / потемнение)
    private void updateFade() {
        // With timeScale 1 the dimming changes by 0.045 per update, so a full rise to 0.65 takes
        // about 15 updates. Fading out stops at 0.
        if (overlays.isEmpty()) {
            //скрываем фон
            if (fadeLevel > 0) fadeLevel -= fadeStep * GameConfig.timeScale;
            if (fadeLevel < 0) fadeLevel = 0;
        } else {
            //рисуем фон
            if (fadeLevel < fadeMax) fadeLevel += fadeStep * GameConfig.timeScale;
        }
        background.setColor(0, 0, 0, fadeLevel); //тонируем фон
    }

    //Обновляем состояние частиц
    private void updateParticles() {
        // After a removal the index steps back so that the element shifted into slot i is not
        // skipped.
        for (int i = 0; i < particles.size(); i++) {
            particles.get(i).update();

            if (particles.get(i).isDirty()) {
                particles.remove(i);
                i--;
            }
        }
    }

    //Обновление активного оверлея
    private void updateActive() {
        if (activeOverlay != null) {
            activeOverlay.update();
            if (activeOverlay.isFinished()) activeOverlay = null;
        }
    }

    //Обновление оверлеев
    private void updateOverlays() {
        // Only the newest overlay (index 0) is updated. Older ones wait until it is removed.
        if (overlays.isEmpty()) return;

        overlays.get(0).update();
        // Checked again so that the removal does not fail if the update call emptied the list.
        if (!overlays.isEmpty() && overlays.get(0).isDirty()) overlays.remove(0);
    }

    //Убираем все оверлеи
    public void clear() {
        overlays.clear();
        particles.clear();
    }

    public void setActive(StepSequence panel) {
        activeOverlay = panel;
        // The panel must not be null. It is prepared once, when it becomes active.
        activeOverlay.prepareStep();
    }

    //Добавляем оверлей
    public void addOverlay(FadingPanel window) {
        // New overlays go to the front, so index 0 is always the newest and the one that gets
        // updated.
        overlays.add(0, window);

        // A modal window is also remembered as the pause panel, so the next togglePausePanel treats
        // it as already open.
        if (window.isModal()) {
            pausePanel = window;
        }
    }

    //Добавляем частицу
    public void addParticle(Node particle) {
        particles.add(particle);
    }

    //Отрисовка частиц и оверлеев
    public void render(SpriteBatch batch) {
        // Particles are drawn first, so they end up beneath the dimming and the overlays.
        if (!particles.isEmpty()) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(batch);
            }
        }

        //Рисуем оверлей
        if (overlays.isEmpty()) {
            // With no overlays the dimming is still drawn while it fades out.
            if (fadeLevel > 0) background.draw(batch);
        } else {
            // Drawn oldest to newest. The dimming goes just before index 0, so only the newest
            // overlay sits above it.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (i == 0) background.draw(batch);
                overlays.get(i).draw(batch);
            }
        }

        //Рисуем активный оверлей
        if (activeOverlay != null) activeOverlay.draw(batch);
    }

    public boolean isIdle() {
        return overlays.isEmpty();
    }

    //Открытие или закрытие панели паузы
    public boolean togglePausePanel() {
        // Opening or closing the pause panel always drops the active overlay. The method returns
        // true on both paths.
        if (activeOverlay != null) activeOverlay = null;

        // If the pause panel is already shown it is closed and forgotten. Otherwise
        // a new panel is opened.
        if (pausePanel != null && overlays.contains(pausePanel)) {
            pausePanel.close();
            pausePanel = null;
            return true;
        } else {
            pausePanel = new ConfirmPanel();
            addOverlay(pausePanel);
        }
        return true;
    }

    public boolean toggleQuitPanel() {
        // Same toggle pattern as togglePausePanel, for the quit panel.
        if (activeOverlay != null) activeOverlay = null;

        if (quitPanel != null && overlays.contains(quitPanel)) {
            quitPanel.close();
            quitPanel = null;
            return true;
        } else {
            quitPanel = new HelpPanel();
            addOverlay(quitPanel);
        }
        return true;
    }

    //Обновление состояния менеджера оверлеев
    public void update() {
        // Order: fade, active overlay, particles, then the front overlay.
        updateFade();
        updateActive();
        updateParticles();
        updateOverlays();
    }
}
