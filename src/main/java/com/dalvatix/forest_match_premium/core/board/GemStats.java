/*
 * Single process-wide counter, starting at 0, that any code may read or change.
 */
package com.dalvatix.forest_match_premium.core.board;

public class GemStats
{
    public static int count = 0;
}
