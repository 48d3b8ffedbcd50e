/*
 * Launch screen that shows the drawable named sh_splash, stretched to fill the screen. It posts a
 * SplashStopTask to run after SPLASH_MILLIS. onSplashStop then starts the game activity and
 * finishes the splash, so leaving the game does not return to it.
 */
package com.dornebex.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.tmgp.qssxqxz.clientapp;

public class GameSplashActivity extends Activity
{
    // How long the splash shows before the game opens
    static final long SPLASH_MILLIS = 2000;

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(ResourceUtil.getDrawableId(this, "sh_splash"));
        this.setContentView(splash);
        new Handler().postDelayed(new SplashStopTask(this), SPLASH_MILLIS);
    }

    public void onSplashStop() {
        this.startActivity(new Intent(this, clientapp.class));
        this.finish();
    }
}
