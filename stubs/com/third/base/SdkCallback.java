/*
 * Stand-in for the channel base library's callback, told when the player leaves the game.
 */
package com.third.base;

public interface SdkCallback {
    void onExiGameCallback(boolean exit, String msg);
}
