/*
 * Button that turns music and sound on or off together, with its image showing whether music is
 * enabled.
 */
package com.dalvatix.forest_match_premium.overlay.widgets;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.atlas.AtlasRegions;

//Кнопка для отключения / включения звучания
public class SoundToggleWidget extends LabelWidget {

    //Собранный виджет
    public SoundToggleWidget() {
        super();
        refreshIcon();
    }

    //Обновляем картинку
    private void refreshIcon() {
        setRegion(AudioManager.isMusicEnabled() ? AtlasRegions.tileSmall : AtlasRegions.tileSmallAlt);
    }

    @Override
    public void update() {
        super.update();
        if (isReady()) {
            // Only the music flag is read, and both settings are set to the opposite of it, so a
            // mismatched pair becomes equal after one press.
            if (AudioManager.isMusicEnabled()) {
                AudioManager.setMusicEnabled(false, true);
                AudioManager.setSoundEnabled(false, true);
            } else {
                AudioManager.setMusicEnabled(true, true);
                AudioManager.setSoundEnabled(true, true);
            }
            // The image is refreshed right after the switch, so the next frame already shows the
            // new state.
            refreshIcon();
        }
    }

}
