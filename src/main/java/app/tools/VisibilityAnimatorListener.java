/*
 * Records on the SideMenu which animation finished. Kind 0 only sets opened; any other kind also
 * hides the container and undoes the slide.
 */
package app.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The end of the side menu's animation: kind 0 opened, 1 closed (its list hidden again). */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final SideMenu menu;
    public final int kind;

    public VisibilityAnimatorListener(SideMenu menu, int kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0) {
            menu.opened = true;
            return;
        }
        menu.opened = false;
        menu.menuContainer.setVisibility(View.GONE);
        // Both translations go back to 0 once the container is gone, so the menu is at its resting
        // position when it is next shown.
        menu.menuScroll.setTranslationX(0.0f);
        menu.menuPanel.setTranslationX(0.0f);
    }
}
