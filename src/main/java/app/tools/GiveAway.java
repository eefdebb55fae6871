package app.tools;

import java.util.ArrayList;
import java.util.List;

/** The monthly giveaway from the init response ("giveAway"), with last month's winners. */
public final class GiveAway {
    public final String endDate;
    public final BannerImage banner;
    public final String month;
    public final String startDate;
    public final String partner;
    public final String rulesUrl;
    /** Four percentages "a,b,c,d" sizing the popup. */
    public final String popupSizes;
    public final String text;
    public final String title;
    /** showDialog: the popup is still to be shown. */
    public boolean shown;
    public final boolean showButton;
    /** showBackgroundImage. */
    public final boolean showImage;
    /** ResultPair (prize name, Winner) entries. */
    public final List winners;

    public GiveAway(String endDate, BannerImage banner, String month, String startDate, String partner, String rulesUrl, String popupSizes, String text, String title, boolean showDialog, boolean showButton, boolean showImage) {
        this(endDate, banner, month, startDate, partner, rulesUrl, popupSizes, text, title, showDialog, showButton, showImage, new ArrayList());
    }

    public GiveAway(String endDate, BannerImage banner, String month, String startDate, String partner, String rulesUrl, String popupSizes, String text, String title, boolean showDialog, boolean showButton, boolean showImage, List winners) {
        this.endDate = endDate;
        this.banner = banner;
        this.month = month;
        this.startDate = startDate;
        this.partner = partner;
        this.rulesUrl = rulesUrl;
        this.popupSizes = popupSizes;
        this.text = text;
        this.title = title;
        this.shown = showDialog;
        this.showButton = showButton;
        this.showImage = showImage;
        this.winners = winners;
    }
}
