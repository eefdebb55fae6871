/*
 * Schedules and cancels the automatic closing of the side menu on the main thread. startTimer
 * posts a type-5 DeferredTask2, which calls the owner's hideMenu when timerState is 1 or 3.
 * cancelTimer drops that pending task and detaches the scroll view and panel of the owner's
 * SideMenu.
 */
package app.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AutoCloseTimer {
    public final JsonParams owner;

    public final Handler handler;
    public final DeferredTask2 closeTask;
    public int  timerState, status;

    public AutoCloseTimer(JsonParams owner, boolean autoHide) {
        this.owner = owner;
        status = 2;
        handler = new Handler(Looper.getMainLooper());
        closeTask = new DeferredTask2(this, owner, 5);
        // Without autoHide the countdown starts at construction.
        if (!autoHide) {
            startTimer();
        }
    }

    public final void startTimer() {
        timerState = 1;
        // The delay is read at each call, so a changed width affects only later starts.
        long delayMillis = SharedStateHolder.listener.width;
        handler.postDelayed(closeTask, delayMillis);
    }

    public final void cancelTimer() {
        status = 3;
        handler.removeCallbacks(closeTask);
        SideMenu sideMenu = (SideMenu) owner.target;
        sideMenu.rootLayout.removeView(sideMenu.menuScroll);
        sideMenu.rootLayout.removeView(sideMenu.menuPanel);
        sideMenu.rootLayout.setVisibility(View.GONE);
     }
}
