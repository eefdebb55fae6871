/*
 * Receives shortcut, theme and item-list callbacks for one SideMenu entry, identified by index and
 * subIndex, and turns each into a task posted to the main looper. The menu is therefore only
 * touched on the UI thread, whichever thread delivers the callback.
 */
package app.tools;

import android.os.Handler;
import android.os.Looper;

import android.view.View;

import java.util.List;

public final class ForwardingListener implements ThemeListener, ShortcutListener, ItemsCallback {

    public final SideMenu menu;
    public final int index;
    public final int subIndex;

    public ForwardingListener(SideMenu menu,final int index,final int subIndex) {
        super();
        this.menu = menu;
        this.index = index;
        this.subIndex = subIndex;
    }

    @Override
    public void onShortcutEvent(Shortcut shortcut) {
        // A null shortcut posts nothing.
        if (shortcut != null) {
            new Handler(Looper.getMainLooper()).post(new DeferredTask(menu,index,subIndex,1));
            // The prize task is posted only when the menu does not auto-hide and the shortcut
            // carries a prize.
            if (!menu.autoHide && shortcut.prize != null) {
                new Handler(Looper.getMainLooper()).post(new DeferredTask2(menu,shortcut,4));
            }
        }
    }

    @Override
    public void onThemeChanged(ThemeConfig config) {
        new Handler(Looper.getMainLooper()).post(new SideMenuTask(menu,config,index,subIndex,0));
    }

    @Override
    public void onItemsChanged(List shortcuts) {
        // A null or empty list takes the else branch and posts a background task against the
        // menu's root layout instead of a menu update.
        if (shortcuts != null && shortcuts.size() > 0) {
            new Handler(Looper.getMainLooper()).post(new SideMenuTask(menu,shortcuts,index,subIndex,1));
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            View menuView = menu.rootLayout;
            handler.post(new BackgroundTask2(4, menuView));
        }
    }
}
