/*
 * Hosts the Cocos2d-x game activity and loads its native libraries. In onCreate it either finishes
 * a duplicate instance or wires up the video player, the push client, the SDK delegate and YSDK,
 * with YSDKCallback as the user and Bugly listener. Later lifecycle calls are passed on to YSDK,
 * the SDK delegate and the FMOD audio device. onDestroy shuts YSDK and the tracking SDK down only
 * for the instance held in clientappObj.
 */
package com.tencent.tmgp.qssxqxz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.reyun.sdk.ReYunTrack;
import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxPlayVideo;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.fmod.FMODAudioDevice;

public class clientapp extends Cocos2dxActivity {
    private FMODAudioDevice mFMODAudioDevice = new FMODAudioDevice();
    private SDKDelegate mSdkDelegate;
	public static clientapp clientappObj = null;	//主界面
    /**
     * YSDKCallback reads this flag to decide whether a login result is forwarded or only cached;
     * it starts false.
     */
    public boolean mLoginState = false;				///<当前登陆状态
    public static String getuiCID = "";				///<个推SDK的CID
    
    static {
		// Runs once when the class is initialised, before any activity instance exists, so the
		// native libraries are loaded by the time onCreate runs.
		System.loadLibrary("BDVoiceRecognitionClient_V1");
    	System.loadLibrary("fmodex");
    	System.loadLibrary("game");
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//防止两个activity
    	if (YSDKApi.isDifferentActivity(this))
		{
			Log.d("clientapp", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			// Calling finish() inside onCreate sends the activity straight to onDestroy, skipping
			// onStart, onResume, onPause and onStop, so their use of the still-null mSdkDelegate
			// is not reached.
			finish();
		}
		else
		{
            //记录下当前activty
            clientappObj = this;
            Cocos2dxPlayVideo.shareInstance();
            Cocos2dxPlayVideo.SetActivity(this);

			// 初始化个推SDK
			PushManager.getInstance().initialize(this.getApplicationContext());
			getuiCID = PushManager.getInstance().getClientid(this.getApplicationContext());

            mSdkDelegate = new SDKDelegate();

            // The delegate is initialised with this activity before Cocos2dxSDKHelper receives it.
            mSdkDelegate.Init(this);
            Cocos2dxSDKHelper.Init(mSdkDelegate);

			YSDKApi.onCreate(this);

			// Two separate YSDKCallback objects are registered, and both set the same static
			// activity reference, so they share all their state.
			YSDKApi.setUserListener(new YSDKCallback(this));
			YSDKApi.setBuglyListener(new YSDKCallback(this));


             Log.d("clientapp", "LoginPlatform is not Hall");
             // The launch intent is handled only after the listeners are set, so results it
             // produces can reach YSDKCallback.
             YSDKApi.handleIntent(getIntent());
         }

	}

	@Override
    protected void onPause() {
		super.onPause();
		YSDKApi.onPause(this);
        mSdkDelegate.onPause();
	}

	@Override
    protected void onResume() {
		super.onResume();
		YSDKApi.onResume(this);
        mSdkDelegate.onResume();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
		//重复的activity已在onCreate里结束，SDK仍属于正在运行的那个
		if (clientappObj != this)
		{
			return;
		}
		YSDKApi.onDestroy(this);

		//推出应用的时候，通知热云进行，退出处理
		ReYunTrack.exitSdk();
	}

	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);
	}

    @Override
    public void onStart() {
    	super.onStart();
    	YSDKApi.onRestart(this);
    	mFMODAudioDevice.start();
    }

    @Override
    public void onStop() {
    	// YSDK and the audio device are stopped before the superclass onStop runs, the reverse of
    	// the order used in onStart.
    	YSDKApi.onStop(this);
    	mFMODAudioDevice.stop();
    	super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	YSDKApi.onActivityResult(requestCode, resultCode, data);
    	Log.d("clientapp", "onActivityResult");
    }

}
