/*
 * Text view with helpers for bold text, layout weight, asset fonts, HTML text, and colours given
 * either as a raw colour or as a colour resource id.
 */
package app.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StyledTextView extends TextView {
   public StyledTextView(Context context) {
      super(context);
   }

   /**
    * The current font family is kept.
    */
   public final void boldText() {
      this.setTypeface(this.getTypeface(), Typeface.BOLD);
   }

   public final void setWeight(float weight) {
      // A width of 0 with WRAP_CONTENT height lets a horizontal LinearLayout split its space by
      // weight; for example, weights 1 and 2 split it one third to two thirds.
      this.setLayoutParams(new LinearLayout.LayoutParams(0, -2, weight));
   }

   @Override
   public void setAllCaps(boolean allCaps) {
      // The current text is upper-cased once, so text set later is not capitalised, and setting it
      // back as a plain string drops any styling spans.
      String text = this.getText().toString();
      if (!TextUtils.isEmpty(text)) {
         if (allCaps) {
            text = text.toUpperCase();
         }

         this.setText(text);
      }

   }

   public void setFont(String fontName) {
      if (fontName != null) {
         AssetManager assets = this.getContext().getAssets();
         StringBuilder path = new StringBuilder();
         path.append("fonts/");
         path.append(fontName);
         // The font is read from the fonts folder in assets, and createFromAsset throws if that
         // file is missing.
         this.setTypeface(Typeface.createFromAsset(assets, path.toString()));
      }

   }

   public void setHtmlText(String html) {
      if (Build.VERSION.SDK_INT >= 24) {
         this.setText(ServiceHtmlUtils.htmlToSpanned(html));
      } else {
         this.setText(Html.fromHtml(html));
      }

   }

   @Override
   @SuppressLint({"ResourceType"})
   public void setTextColor(int color) {
      // a value that resolves as a color resource id is replaced by that color
      boolean isResource = false;

      try {
         Resources resources = this.getResources();
         // This first getColor call only probes; if it throws, the int is used as a raw colour.
         if (Build.VERSION.SDK_INT >= 23) {
            resources.getColor(color, null);
         } else {
            resources.getColor(color);
         }

         isResource = true;
      } catch (Exception e) {
      }

      if (isResource) {
         if (Build.VERSION.SDK_INT >= 23) {
            color = this.getContext().getColor(color);
         } else {
            color = this.getResources().getColor(color);
         }
      }

      super.setTextColor(color);
   }

   public void setTextSize(int size) {
      this.setTextSize((float)size);
   }
}
