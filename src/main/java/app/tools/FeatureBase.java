package app.tools;

/** A WebView feature that may be supported by the platform or by the WebView provider. */
public interface FeatureBase {
}
