package app.tools;

import android.util.Log;

import com.buongiorno.wrapper.util.Utils;
import com.gameanalytics.tools.view.activity.MWActivity;

public final class ExitShortcutTask extends ConsentDialog {
   public final MWActivity activity;
   public final int flags;
   public final GameInfo session;

   public ExitShortcutTask(MWActivity activity, MWActivity dialogActivity, String title, String message, GameInfo session, int flags) {
      super(dialogActivity, title, message);
      this.activity = activity;
      this.session = session;
      this.flags = flags;
   }

   /**
    * Logs the launch event, then closes every activity in the task and ends the process; a failed
    * send does not block the exit.
    */
   @Override
   public final void onAccept() {
      MWActivity activity = this.activity;

      try {
         (new EventParamsBuilder(this, activity.getApplicationContext(), "DisabledShortcutLaunched", 4)).send();
      } catch (Exception e) {
         Log.e("MWActivity", e.toString());
      }

      this.activity.finishAffinity();
      Utils.exit(0);
   }
}
