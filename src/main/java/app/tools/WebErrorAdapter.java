package app.tools;

/**
 * Two slots handed between callbacks: a WebView message port (target: the framework port, boundary:
 * the support-library port it was converted from), or a view's owner and context.
 */
public class WebErrorAdapter {
    public Object target;
    public final Object boundary;

    public WebErrorAdapter(Object target) {
        this(null, target);
    }

    public WebErrorAdapter(Object boundary, Object target) {
        this.boundary = boundary;
        this.target = target;
    }
}
