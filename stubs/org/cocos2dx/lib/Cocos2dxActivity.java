/*
 * Stand-in for Cocos2d-x's Java activity. There is no GL surface here, so a task meant for the
 * GL thread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
