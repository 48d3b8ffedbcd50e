package com.third.base;

/**
 * Stand-in for the channel base library's callback, told when the player leaves the game.
 */
public interface SdkCallback {
    void onExiGameCallback(boolean exit, String msg);
}
