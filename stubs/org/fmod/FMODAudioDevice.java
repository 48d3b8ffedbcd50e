/*
 * Stand-in for FMOD's audio output device: it keeps whether it runs and plays nothing.
 */
package org.fmod;

import android.util.Log;

public class FMODAudioDevice {
    private boolean running;

    public void start() {
        running = true;
        Log.d("FMODAudioDevice", "start");
    }

    public void stop() {
        running = false;
        Log.d("FMODAudioDevice", "stop");
    }
}
