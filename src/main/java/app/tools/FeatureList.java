package app.tools;

/** The known WebView features; loading this class registers them in Feature.registry. */
public final class FeatureList {
    public static final Feature FEATURE = new AlgorithmicDarkeningFeature();
}
