/*
 * When the side menu's view is touched while its auto-close timer is in state 1, the menu opens
 * and the pending close task is cancelled.
 */
package app.tools;

import android.view.MotionEvent;
import android.view.View;

public final class OwnerTouchListener implements View.OnTouchListener {
   public final SideMenu owner;

   public OwnerTouchListener(SideMenu owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AutoCloseTimer timer = this.owner.autoCloseTimer;
      if (timer.timerState == 1) {
         timer.timerState = 2;
         timer.status = 1;
         ((SideMenu)timer.owner.target).openMenu();
         timer.handler.removeCallbacks(timer.closeTask);
      }

      // Returning false leaves the touch unconsumed, so the view still handles it as usual.
      return false;
   }
}
