/*
 * Consent dialog that, when accepted, sends a disabled-shortcut launch event and then shuts the
 * app down.
 */
package app.tools;

import android.util.Log;

import com.buongiorno.wrapper.util.Utils;
import com.gameanalytics.tools.view.activity.MWActivity;

public final class ExitShortcutTask extends ConsentDialog {
   public final MWActivity activity;
   public final int gameId;
   public final GameInfo game;

   public ExitShortcutTask(MWActivity activity, MWActivity dialogActivity, String title, String buttonText, GameInfo game, int gameId) {
      super(dialogActivity, title, buttonText);
      this.activity = activity;
      this.game = game;
      this.gameId = gameId;
   }

   @Override
   public final void onAccept() {
      MWActivity activity = this.activity;

      // The event is sent before the app closes, and a failure is only logged so that exiting
      // still happens.
      try {
         (new EventParamsBuilder(this, activity.getApplicationContext(), "DisabledShortcutLaunched", 4)).send();
      } catch (Exception e) {
         Log.e("MWActivity", e.toString());
      }

      // finishAffinity closes this activity's task stack before the process exits.
      this.activity.finishAffinity();
      Utils.exit(0);
   }
}
