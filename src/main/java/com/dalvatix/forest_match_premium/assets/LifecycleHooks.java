package com.dalvatix.forest_match_premium.assets;

//Now is empty
public class LifecycleHooks
{
    /**
     * Both hooks are empty, so calling them at any point has no effect.
     */
    public static void onStart()
    {
    }

    public static void onStop()
    {
    }
}
