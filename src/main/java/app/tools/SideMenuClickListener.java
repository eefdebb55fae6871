/*
 * Handles taps on side-menu controls, with the action code given at construction deciding what a
 * tap does. Code 0 removes the close control and sets a shared flag. Codes 1 and 2 act through the
 * auto-close timer's status. Code 3 opens the store named in the shared theme config. Any other
 * code opens the avatar screen.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.AvatarActivity;

public final class SideMenuClickListener implements View.OnClickListener {
   public final int action;
   public final SideMenu owner;

   public SideMenuClickListener(SideMenu owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      SideMenu owner = this.owner;
      Context context;
      Intent intent;
      AutoCloseTimer timer;
      switch(action) {
      case 0:
         // The timer is cancelled first so that no pending close runs after removal; a failed
         // event send is only logged.
         owner.autoCloseTimer.cancelTimer();
         owner.closeButton.setVisibility(View.GONE);
         FlagHolder.INSTANCE.enabled = true;

         try {
            (new EventParamsBuilder(owner, owner.context, "SideMenuRemoved", 11)).send();
         } catch (Exception e) {
            Log.e("SideMenu", e.toString());
         }

         return;
      case 1:
         timer = owner.autoCloseTimer;
         int status = timer.status;
         JsonParams controller = timer.owner;
         // Toggles the menu: status 1 hides it and moves to status 2, while status 2 reopens it
         // and drops the pending close task. Any other status does nothing.
         if (status == 1) {
            timer.timerState = 2;
            timer.status = 2;
            controller.hideMenu();
         } else if (status == 2) {
            timer.timerState = 2;
            timer.status = 1;
            ((SideMenu)controller.target).openMenu();
            timer.handler.removeCallbacks(timer.closeTask);
         }
         break;
      case 2:
         timer = owner.autoCloseTimer;
         timer.timerState = 2;
         timer.status = 2;
         timer.owner.hideMenu();
         return;
      case 3:
         context = owner.context;
         PackageManager packageManager = context.getPackageManager();

         try {
            // getPackageInfo throws when the package is not installed, which falls through to the
            // web store below; a null launch intent also falls through.
            packageManager.getPackageInfo(SharedStateHolder.listener.name, PackageManager.GET_ACTIVITIES);
            Intent launchIntent = packageManager.getLaunchIntentForPackage(SharedStateHolder.listener.name);
            if (launchIntent != null) {
               try {
                  (new StoreLaunchEvent(0, context, "LaunchNativeStore")).send();
               } catch (Exception e) {
                  Log.e("LSUtil", e.toString());
               }

               StartActivity.startActivity(context, launchIntent);
               return;
            }
         } catch (Exception e) {
            // store app unavailable; fall back to the web store
         }

         // Reached when the store app is not installed or has no launch intent.
         intent = new Intent("android.intent.action.VIEW", Uri.parse(SharedStateHolder.listener.url));

         try {
            (new StoreLaunchEvent(1, context, "LaunchWebStore")).send();
         } catch (Exception e) {
            Log.e("LSUtil", e.toString());
         }

         StartActivity.startActivity(context, intent);
         return;
      default:
         context = owner.context;
         intent = new Intent(context, AvatarActivity.class);
         intent.putExtra("isFromSideMenu", true);
         StartActivity.startActivity(context, intent);
      }

   }
}
