package app.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class ImageBackgroundView extends RoundedLinearLayout {
    @Override // android.view.View
    public void setBackgroundResource(int i) {
        // Names listed in AssetsConfig.assetNames load a PNG from imagePath on a background
        // thread. Other resources are drawn over a white layer. That cast requires a bitmap
        // drawable.
        String resourceEntryName = getResources().getResourceEntryName(i);
        if (AssetsConfig.assetNames.contains(resourceEntryName)) {
            new Thread(new ImageLoadTask(getContext(), AssetsConfig.baseUrl + resourceEntryName + ".png", new JsonParams(7, this), 5)).start();
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(getContext(), i);
        Drawable[] drawableArr = new Drawable[2];
        drawableArr[0] = androidx.core.content.ContextCompat.getDrawable(getContext(), android.R.color.white);
        drawableArr[1] = bitmapDrawable;
        setBackground(new LayerDrawable(drawableArr));
    }

    public ImageBackgroundView(Context context) {
        super(context);
    }
}
