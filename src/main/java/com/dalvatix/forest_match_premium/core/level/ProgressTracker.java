/*
 * Keeps one static instance slot that release clears, as MainActivity does when resetting state.
 */
package com.dalvatix.forest_match_premium.core.level;

public class ProgressTracker
{
    private static ProgressTracker instance = null;

    public static void release() { instance = null; }
}
