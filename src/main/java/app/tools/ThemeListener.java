/*
 * Callback interface taking a ThemeConfig that describes a theme change.
 */
package app.tools;

public interface ThemeListener {
    public void onThemeChanged(ThemeConfig config);
}
