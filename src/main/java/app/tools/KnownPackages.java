/*
 * Copies the WebView factory's feature list into a HashSet once, at class initialization.
 */
package app.tools;

import java.util.Arrays;
import java.util.HashSet;

public abstract class KnownPackages {

    public static final HashSet supportedFeatures = new HashSet(Arrays.asList(WebViewFactoryHolder.factory.getWebViewFeatures()));

}
