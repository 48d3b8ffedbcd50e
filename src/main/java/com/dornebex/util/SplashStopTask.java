/*
 * Runnable that calls onSplashStop on the GameSplashActivity given at construction, so that the
 * stop can be scheduled as a task.
 */
package com.dornebex.util;

final class SplashStopTask implements Runnable
{
    private GameSplashActivity activity;
    
    SplashStopTask(final GameSplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.onSplashStop();
    }
}
