package app.tools;

import android.os.Build;

public final class SdkRequirement extends Feature {

    //#region Members

    /**
     * Selects which minimum SDK version the feature requires (2 means never supported).
     */
    public final int level;

    //#endregion

    /**
     * Initializes the SdkRequirement class with the level, name, and feature.
     *
     * @param level   Selects the minimum SDK version required for the feature to be supported on a device.
     * @param name    The name of the feature.
     * @param feature The feature of the application.
     */
    public SdkRequirement(int level, String name, String feature) {
        super(name, feature);
        this.level = level;
    }

    @Override
    public final boolean isSupported() {
        boolean supported = true;

        // Level to minimum SDK: 0 needs 23, 1 needs 24, 3 needs 26, 4 needs 27, 5 needs 28; any
        // other level except 2 needs 29.
        switch (this.level) {
            case 3: {

                if (Build.VERSION.SDK_INT < 26) {
                    return false;
                }
                break;
            }

            case 2: {
                return false;
            }

            case 1: {
                if (Build.VERSION.SDK_INT < 24) {
                    return false;
                }
                break;
            }

            case 4: {

                if (Build.VERSION.SDK_INT < 27) {
                    return false;
                }
                break;
            }

            case 0: {
                if (Build.VERSION.SDK_INT < 23) {
                    return false;
                }
                break;
            }

            case 5: {

                if (Build.VERSION.SDK_INT < 28) {
                    return false;
                }
                break;
            }
            default: {

                if (Build.VERSION.SDK_INT < 29) {
                    return false;
                }
            }
        }
        // Reaching here means the level's minimum was met, so this is always true.
        return supported;
    }
}
