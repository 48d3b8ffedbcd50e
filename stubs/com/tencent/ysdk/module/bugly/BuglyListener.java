/*
 * Stand-in for YSDK's crash report callbacks, which add the game's extras to a report.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
