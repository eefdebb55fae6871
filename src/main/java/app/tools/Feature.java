package app.tools;

import android.os.Build;

import java.util.HashSet;

public abstract class Feature implements FeatureBase {
    /**
     * Grows with each constructed Feature; nothing here removes entries.
     */
    public static final HashSet registry = new HashSet();
    public final String featureKey;
    public final String name;

    public Feature(String name, String featureKey) {
        this.name = name;
        this.featureKey = featureKey;
        registry.add(this);
    }

    public abstract boolean isSupported();

    public boolean isEnabled() {
        // The plain key enables the feature on any build. The key with ":dev" appended, e.g.
        // "ALGORITHMIC_DARKENING:dev", counts only on eng or userdebug builds.
        return KnownPackages.supportedFeatures.contains(this.featureKey) || ("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE)) && KnownPackages.supportedFeatures.contains(this.featureKey + ":dev");
    }
}
