package app.tools;

import java.util.List;

/** Receives the side menu's games (null when the init request failed or the menu is disabled). */
public interface ItemsCallback {
    void onItemsChanged(List items);
}
