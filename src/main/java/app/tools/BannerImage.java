package app.tools;

/** The giveaway banner: target is its URL, boundary its size "a,b,w%,h%". */
public final class BannerImage extends WebErrorAdapter {

    public BannerImage(String url, String size) {
        super(size, url);
    }
}
