/*
 * Receives YSDK login, wakeup, relation, crash-report and payment callbacks, and turns login
 * outcomes into JSON replies for the game's native layer. Login results that arrive while the
 * activity's mLoginState is false are not forwarded; a successful one is kept in the static mRet
 * and mAutoLogin fields instead. Once mLoginState is true, OnLoginNotify maps each failure flag to
 * a LoginErrorCode, logs out of YSDK and sends a LoginRequest reply through Cocos2dxSDKHelper.
 * Flag 0 goes to HandleLoginSuccess, which sends the success reply with the tokens. Wakeup
 * failures use the same LoginRequest channel, while relation and payment callbacks only write to
 * the log.
 */
package com.tencent.tmgp.qssxqxz;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as user, Bugly and pay listener; all its fields are static, so every instance
 * shares the same cached login result and activity reference.
 */
public class YSDKCallback implements UserListener, BuglyListener, PayListener
{
	/**
	 * Holds the last successful login result received before logged-in state was set, and stays
	 * null until such a result arrives.
	 */
	public static UserLoginRet mRet = null;
	public static clientapp mClientapp = null;
	/**
	 * Set to true together with mRet; nothing in this class ever sets it back to false.
	 */
	public static boolean mAutoLogin = false;
	
	public YSDKCallback(Activity activty)
	{
		// The cast is unconditional, so the Activity passed in must be a clientapp or a
		// ClassCastException is thrown; each construction overwrites the shared static reference.
		mClientapp = (clientapp)activty;
	}
	
    // 登录回调
    @Override
    public void OnLoginNotify(UserLoginRet ret)
    {
        Log.d("---OnLoginNotify---", "called");
        Log.d("---OnLoginNotify---", "accessToken: " + (ret.getAccessToken() != null ? "***" : "null"));
        Log.d("---OnLoginNotify---", "ret.flag=" + ret.flag);
        JSONObject jsonObj;
        
        // 尚未处于登陆状态时，只缓存自动登陆成功的结果
        if( !mClientapp.mLoginState )
        {
        	// Failed results in this state are dropped with no reply and no logout.
        	if( 0 == ret.flag )
        	{
        		mAutoLogin = true;
        		mRet = ret;
        	}
        }
        else
        {
	        // Each failure branch builds the same three-key reply and differs only in
	        // LoginErrorCode, and flags that share a case share a code; for example flag 2002
	        // sends LoginSuccess "false", LoginErrorCode "2" and the formatted PlatID.
	        switch (ret.flag)
	        {
	            case 1001:
	            case 2002:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			// Values are stored as strings rather than booleans or numbers, so the
	        			// native side receives "false" and "2" as text.
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "2");
	        			// The pattern #0 prints the platform as a whole number with at least one
	        			// digit and no grouping separators, so platform 2 becomes "2".
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                // YSDK logout happens before the native layer is told about the failure.
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	
	                break;
	            }
	
	            case 1002:
	            case 2004:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "5");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	
	                break;
	            }
	
	            case 1003:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "1");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	
	                break;
	            }
	
	            case 1004:
	            case 2000:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "3");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            case 1005:
	            case 2001:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "4");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            case 2003:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "8");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            // Flags 3100, 3101 and 3102 each get their own code: 6, 9 and 7 in that order.
	            case 3100:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "6");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            case 3101:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "9");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            case 3102:
	            {
	            	Log.d("---OnLoginNotify---", "login error : ret=" + ret.flag + " msg=" + ret.msg);
	            	Log.d("---OnLoginNotify---", ret.toString());
	        		jsonObj = new JSONObject();
	        		try {
	        			jsonObj.put("LoginSuccess", "false");
	        			jsonObj.put("LoginErrorCode", "7");
	        			DecimalFormat fortmat = new DecimalFormat("#0");  
	        	            jsonObj.put("PlatID", fortmat.format(ret.platform));
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	                YSDKApi.logout();
	        		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
	                break;
	            }
	            // Only flag 0 reaches the success path, and HandleLoginSuccess can still reject it
	            // when ret.ret is non-zero.
	            case 0:            // 成功
	                HandleLoginSuccess(ret);
	                break;
	
	            // Flags not listed above log out with no LoginRequest reply sent to the native
	            // layer.
	            default:
	            {
	            	 YSDKApi.logout();
	            }
	            break;
	        }
        }
    }

    // 拉起回调
    @Override
    public void OnWakeupNotify(WakeupRet ret)
    {
        Log.d("---OnWakeupNotify---", "called");
        Log.d("---OnWakeupNotify---", "flag:" + ret.flag);
        Log.d("---OnWakeupNotify---", "msg:" + ret.msg);
        Log.d("---OnWakeupNotify---", "platform:" + ret.platform);
        JSONObject jsonObj;

        // Flags 0 and 3302 count as success and are only logged; every other flag sends
        // LoginErrorCode 10 on the LoginRequest channel and logs out, whatever the value of
        // mLoginState.
        if (0 != ret.flag && 3302 != ret.flag)
        {
    		jsonObj = new JSONObject();
    		try {
    			jsonObj.put("LoginSuccess", "false");
                jsonObj.put("LoginErrorCode", "10");
                DecimalFormat fortmat = new DecimalFormat("#0");  
                jsonObj.put("PlatID", fortmat.format(ret.platform));
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
            YSDKApi.logout();
    		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
        }
        else
        {
        	Log.d("---OnWakeupNotify---","login success flag:" + ret.flag);
        }
    }

    // 关系链回调
    @Override
    public void OnRelationNotify(UserRelationRet relationRet)
    {
        // Builds newline-separated text that is only written to the debug log; nothing from this
        // callback reaches the native layer.
        String result = "";
        result += "flag:" + relationRet.flag + "\n";
        result += "msg:" + relationRet.msg + "\n";
        result += "platform:" + relationRet.platform + "\n";

        // Only the first PersonInfo is reported; a null or empty list appends a fallback note
        // instead, so the log line is written in both cases.
        if ((null != relationRet.persons) && (0 < relationRet.persons.size()))
        {
            PersonInfo selfInfo = relationRet.persons.firstElement();

            String json = "";
            String nick_name = "nick_name: " + selfInfo.nickName + "\n";
            String open_id = "open_id: " + selfInfo.openId + "\n";
            String userId = "userId: " + selfInfo.userId + "\n";
            String gender = "gender: " + selfInfo.gender + "\n";
            String picture_small = "picture_small: " + selfInfo.pictureSmall + "\n";
            String picture_middle = "picture_middle: " + selfInfo.pictureMiddle + "\n";
            String picture_large = "picture_large: " + selfInfo.pictureLarge + "\n";
            String provice = "provice: " + selfInfo.province + "\n";
            String city = "city: " + selfInfo.city + "\n";
            String country = "country: " + selfInfo.country + "\n";
            String is_yellow_vip = "is_yellow_vip: " + selfInfo.is_yellow_vip + "\n";
            String is_yellow_year_vip = "is_yellow_year_vip: " + selfInfo.is_yellow_year_vip + "\n";
            String yellow_vip_level = "yellow_vip_level: " + selfInfo.yellow_vip_level + "\n";
            String is_yellow_high_vip = "is_yellow_high_vip: " + selfInfo.is_yellow_high_vip + "\n";
            // The text is plain key: value lines despite its label.
            json = "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picture_small + picture_middle
                    + picture_large + provice + city + country + is_yellow_vip + is_yellow_year_vip
                    + yellow_vip_level + is_yellow_high_vip;

            result += json;
        }
        else
        {
            result += "relationRet.persons is bad";
        }

        
        Log.d("---OnRelationNotify---", "OnRelationNotify" + result);
    }

    @Override
    public String OnCrashExtMessageNotify()
    {
        Log.d("---OnCrashExtMessageNotify---", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        Date nowTime = new Date();
        // HH is the 24-hour hour, so 14:05:09 prints as 14:05:09. The date uses the device's
        // default time zone.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Time = time.format(nowTime);
        String extraMessage = "new Upload extra crashing message for bugly on " + Time;

        return extraMessage;
    }

    @Override
    public byte[] OnCrashExtDataNotify()
    {
        // Returns null, so no binary payload is supplied with crash reports.
        return null;
    }
    
    // 支付回调
    @Override
    public void OnPayNotify(PayRet ret)
    {
    	// Outcomes are only logged here, and no reply is sent to the native layer from this
    	// method.
    	Log.d("---OnPayNotify---", ret.toString());
        // ret.ret chooses which field is read: zero means payState describes the outcome, non-zero
        // means flag holds the error.
        if (0 == ret.ret)
        {
            // payState values other than 0, 1, 2 and -1 match no case and log nothing beyond the
            // line above.
            switch (ret.payState)
            {
                case 0:
                    Log.i("PAYSTATE_PAYSUCC", "用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态："
                            + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
                    break;
                case 1:
                    Log.i("PAYSTATE_PAYCANCEL", "用户取消支付：" + ret.toString());
                    break;
                case 2:
                    Log.i("PAYSTATE_PAYERROR", "支付异常" + ret.toString());
                    break;
                case -1:
                    Log.i("PAYSTATE_PAYUNKOWN", "用户支付结果未知，建议查询余额：" + ret.toString());
                    break;
            }
        }
        else
        {
            switch (ret.flag)
            {
                case 4002:
                    Log.i("Pay_Param_Error", "支付失败，参数错误" + ret.toString());
                    break;
                case 3100:
                    Log.i("User_LocalTokenInvalid", "登陆态过期，请重新登陆：" + ret.toString());
                    // Flag 3100 is the only pay error that also logs out; the login handler treats
                    // the same flag as failure code 6.
                    YSDKApi.logout();
                    break;
                case 4001:
                    Log.i("Pay_User_Cancle", "用户取消支付：" + ret.toString());
                    break;
                default:
                    Log.i("Error", "支付异常" + ret.toString());
                    break;
            }
        }
    }
    
    // 登录成功后处理
    public static void HandleLoginSuccess(UserLoginRet ret)
    {
    	// Being static, it uses no instance state and works on whatever UserLoginRet it is given.
    	// YSDKApi.getLoginRecord is handed ret before any of its fields are read. When ret.ret is
    	// non-zero, it logs out and returns before the reply is built, so the native side gets no
    	// LoginRequest reply on that path.
    	Log.e("OnLoginNotify", "HandleLoginSuccess");
    	YSDKApi.getLoginRecord(ret);
    	Log.d("---HandleLoginSuccess---", "flag: " + ret.flag);
        Log.d("---HandleLoginSuccess---", "platform: " + ret.platform);
        JSONObject jsonObj = new JSONObject();
        try {
			String openId = ret.open_id;
			// Stays empty unless platform is 1, so other platforms send an empty QQPayToken rather
			// than leaving the key out.
			String QQPayToken = "";
			if (0!=ret.ret)
			{
				Log.d("---HandleLoginSuccess---", "UserLogin error!!!");
				YSDKApi.logout();
				return;
			}
			if (1 == ret.platform)
				QQPayToken = ret.getPayToken();
			jsonObj.put("LoginSuccess", "true");
			jsonObj.put("openId", openId);
			jsonObj.put("pf", ret.pf);
			jsonObj.put("pf_key", ret.pf_key);
			jsonObj.put("QQPayToken", QQPayToken);
			jsonObj.put("AccessToken", ret.getAccessToken());
	        DecimalFormat fortmat = new DecimalFormat("#0");  
	        jsonObj.put("PlatID", fortmat.format(ret.platform));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Sent even if a put threw, carrying whatever keys were added before the failure.
		Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
        
    }
}
