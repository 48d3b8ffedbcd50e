/*
 * Callback receiving one boolean that says whether the game should exit.
 */
package com.dornebex.sdk.callback;

public interface ExitCallback
{
    void onExit(final boolean exit);
}
