/*
 * Stand-in for libGDX's Android backend configuration (gdx-backend-android is a device's GL surface and
 * is not rebuilt here): only the fields the game sets.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration
{
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean useGL30 = false;
}
