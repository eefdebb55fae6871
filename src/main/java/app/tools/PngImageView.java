/*
 * ImageView whose setImageResource loads listed resources as PNGs from a URL instead of the
 * packaged drawable.
 */
package app.tools;

import android.content.Context;
import android.widget.ImageView;

public class PngImageView extends ImageView {

    public PngImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        // getResourceEntryName throws Resources.NotFoundException for an id with no resource, such
        // as 0.
        String entryName = getResources().getResourceEntryName(resId);

        // A listed entry name is loaded from AssetsConfig.baseUrl + name + ".png" through
        // JsonParser, e.g. "star" becomes baseUrl + "star.png". Unlisted names fall back to the
        // local resource.
        if (AssetsConfig.assetNames.contains(entryName)) {
            String asset = AssetsConfig.baseUrl + entryName + ".png";
            JsonParser.loadImageInBackground(this, null, asset);
        } else {
            super.setImageResource(resId);
        }
    }
}
