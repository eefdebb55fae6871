/*
 * Base class for dialogs with no title bar whose body comes from contentView, which each subclass
 * supplies. A touch outside the dialog cancels it.
 */
package app.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public abstract class ContentDialog extends Dialog {

   public abstract View contentView();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // FEATURE_NO_TITLE must be requested before setContentView, which runs below.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      super.onCreate(savedInstanceState);
      this.setCanceledOnTouchOutside(true);
      View contentView = this.contentView();
      // A null content view makes creation fail with an uninitialized-property error rather than
      // showing an empty dialog.
      if (contentView == null) {
         Preconditions.throwUninitializedProperty("myContentView");
         throw null;
      }

      this.setContentView(contentView);
   }

   public ContentDialog(Context context) {
      super(context);
      Preconditions.checkParameter(context, "context");
   }
}
