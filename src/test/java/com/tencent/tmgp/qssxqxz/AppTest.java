/*
 * Robolectric tests of the whole app as GameCase launches it. Launch must pass through the splash
 * into one game activity with the SDK initialized. A second game activity must finish at once.
 * Each lifecycle step and activity result must reach YSDKApi, with the audio device stopped and
 * started alongside.
 */
package com.tencent.tmgp.qssxqxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornebex.util.GameSplashActivity;
import com.dornebex.util.SdkSettings;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class AppTest extends GameCase {

    @Test
    public void launchGoesThroughTheSplashIntoTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OnlineApplication);
        // GameHost.launch keeps the splash controller, and the splash must be finishing once it
        // has started the game.
        assertTrue(GameHost.splash.get() instanceof GameSplashActivity);
        assertTrue(GameHost.splash.get().isFinishing());
        assertSame(app, clientapp.clientappObj);
        assertTrue(SdkSettings.initialized);
        assertTrue(GameHost.logs("SDKDelegate").contains("SDKInit onInitSuccess!"));
        assertEquals("onResume", YSDKApi.lastCall);
    }

    @Test
    public void aSecondGameActivityFinishesAtOnce() {
        // clientappObj keeps the first instance, so a later game activity finishes immediately and
        // leaves the static unchanged.
        clientapp second = Robolectric.buildActivity(clientapp.class).create().get();
        assertTrue(second.isFinishing());
        assertSame(app, clientapp.clientappObj);
    }

    @Test
    public void lifecycleReachesYsdkAndFmod() {
        // The audio device is a private field, so reflection reads its running flag.
        Object audio = ReflectionHelpers.getField(app, "mFMODAudioDevice");
        assertTrue((Boolean) ReflectionHelpers.getField(audio, "running"));
        GameHost.game.pause();
        assertEquals("onPause", YSDKApi.lastCall);
        GameHost.game.stop();
        assertEquals("onStop", YSDKApi.lastCall);
        assertFalse((Boolean) ReflectionHelpers.getField(audio, "running"));
        GameHost.game.start();
        assertEquals("onRestart", YSDKApi.lastCall);
        assertTrue((Boolean) ReflectionHelpers.getField(audio, "running"));
        GameHost.game.resume();
        Intent result = new Intent();
        // The same Intent instance must be passed on to YSDKApi.
        shadowOf(app).callOnActivityResult(7, Activity.RESULT_OK, result);
        assertSame(result, YSDKApi.lastArgument);
        // A new intent with flag 0 and platform 1 must log "login success flag:0".
        GameHost.game.newIntent(new Intent().putExtra("flag", 0).putExtra("platform", 1));
        assertTrue(GameHost.logs("---OnWakeupNotify---").contains("login success flag:0"));
        GameHost.game.pause().stop().destroy();
        assertEquals("onDestroy", YSDKApi.lastCall);
        assertTrue(GameHost.logs("ReYunTrack").contains("exit"));
        // The game was destroyed above, so a fresh one is built for GameCase.closeGame to close.
        // It must not finish, which shows that destroy lets a new game activity run.
        GameHost.game = Robolectric.buildActivity(clientapp.class).setup();
        assertFalse(GameHost.game.get().isFinishing());
    }
}
