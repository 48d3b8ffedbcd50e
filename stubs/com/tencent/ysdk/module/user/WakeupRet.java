/*
 * Stand-in for YSDK's wake-up result, built from the intent that a platform starts the game with.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;
}
