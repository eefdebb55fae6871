/*
 * Decides whether algorithmic darkening can be used. Support needs API 33 or newer. Being enabled
 * needs the base Feature check to pass and then, below API 29, a WebView package whose leading
 * version number is at least 105. That package is looked up through WebViewUtils from API 26 and
 * through WebViewPackageUtils from API 21 to 25. Below API 21 there is no package, so the feature
 * counts as disabled.
 */
package app.tools;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends Feature {
    /**
     * Matches only the digits at the very start of the input, e.g. "104.0.5112.97" yields 104.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override // app.tools.Feature
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override // app.tools.Feature
    public final boolean isEnabled() {
        if (!super.isEnabled()) {
            return false;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29 on, no WebView version check is made once the base check has passed.
        if (sdkInt >= 29) {
            return true;
        }
        PackageInfo currentWebViewPackage = null;
        if (sdkInt >= 21) {
            if (sdkInt >= 26) {
                currentWebViewPackage = WebViewUtils.getCurrentWebViewPackage();
            } else {
                try {
                    currentWebViewPackage = WebViewPackageUtils.getLoadedWebViewPackageInfo();
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    // no package info; treated as not enabled below
                }
            }
        }
        if (currentWebViewPackage == null) {
            return false;
        }
        // For versionName "105.0.1" the match is "105", which parses to 105 and gives true. A name
        // with no leading digit fails find() and gives false.
        Matcher matcher = this.versionPattern.matcher(currentWebViewPackage.versionName);
        return matcher.find() && Integer.parseInt(currentWebViewPackage.versionName.substring(matcher.start(), matcher.end())) >= 105;
    }
}
