/*
 * Connects the Cocos2d-x game's named native calls to the login, payment and tracking SDKs. Init
 * must run first, because it sets the activity, the two payment SDK entries and the display that
 * later calls read. The game then calls callMethodCallback with a method name and a JSON string,
 * and the request is dispatched to a YSDK login or logout, a ReYunTrack event, or a payment.
 * Payments go to one of three SDKs depending on pay_state, and some results return to the game
 * through Cocos2dxSDKHelper.nativeSDKCallMethodResp. Login state is shared with YSDKCallback
 * (mAutoLogin, mRet) and clientapp, and callMethodInt reads the same auto-login state.
 */
package com.tencent.tmgp.qssxqxz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.reyun.sdk.ReYunTrack;
import com.shenhai.web.activity.JSONUtil;
import com.shenhai.web.activity.PayInfoBean;
import com.shenhai.web.activity.SHSDKEntry;
import com.shenhai.web.interf.ShSdkCallBack;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.SDKProtocal;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate implements SDKProtocal {

	private static final String TAG = "SDKDelegate";

	/**
	 * Assigned only in Init; every runnable post and resource lookup goes through it, so calls
	 * made before Init fail on null.
	 */
	private Cocos2dxActivity mActivity;

	/**
	 * SDKEntry instance used only by the pay_state 3 payment path.
	 */
	private SDKEntry sdk;

	/**
	 * Used only by the pay_state 2 web payment path, which checks it for null first.
	 */
	SHSDKEntry mShsdk;

	Display mDisplay; //屏幕宽高


	public SDKDelegate() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * mActivity is assigned first because each SDK init below takes it as an argument.
	 */
	public void Init(Cocos2dxActivity activity) {
		mActivity = activity;
		mShsdk = SHSDKEntry.initSDK(mActivity);

		WindowManager wm = mActivity.getWindowManager();
		mDisplay = wm.getDefaultDisplay();

		// The init callbacks only log, so the game is never told whether this SDK started.
		sdk = SDKEntry.initSDK(mActivity, true, new InitCallback() {
			@Override
			public void onInitSuccess(int code, String msg) {
				Log.i(TAG, "SDKInit onInitSuccess!");
			}

			@Override
			public void onInitFailed(int code, String msg) {
				Log.i(TAG, "SDKInit onInitFailed!");
			}

			@Override
			public void onInitError(String _strError) {
				Log.i(TAG, "SDKInit onInitError!");
			}
		}, true);

		ReYunTrack.initWithKeyAndChannelId(mActivity, ReyunParam.APP_ID, ReyunParam.CHANNEL_ID);
	}

	@Override
	public void callMethodCallback(String method_name, final String methon_param) {
		Log.i(TAG, "callMethodCallback:" + method_name);
		if (method_name.equals("LoginRequest")){
			Log.i(TAG, "LoginRequest Start!");

			// The flag is set before branching, so it is set even when the parameter names no
			// known platform.
			clientapp.clientappObj.mLoginState = true;

			// A pending auto-login replays the stored YSDKCallback.mRet instead of starting a new
			// login, then clears the flag so the next request logs in fresh and HasAutoLogin
			// returns 0.
			if (YSDKCallback.mAutoLogin)
			{
				Log.i(TAG, "LoginRequest AutoLogin!");
				YSDKCallback.HandleLoginSuccess(YSDKCallback.mRet);
				YSDKCallback.mAutoLogin = false;
			}
			else
			{
				// Only "QQ" and "WX" start a YSDK login; any other value is only logged.
				if (methon_param.equals("QQ"))
				{
					Log.i(TAG, "LoginRequest StartQQ!");
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							YSDKApi.login(ePlatform.QQ);
						}
					});
				}
				else if (methon_param.equals("WX"))
				{
					Log.i(TAG, "LoginRequest StartWX!");
					mActivity.runOnGLThread(new Runnable() {
						public void run() {
							YSDKApi.login(ePlatform.WX);
						}
					});
				}
				else
				{
					Log.i(TAG, "LoginRequest StartLocal!");
				}
			}
		}
		else if (method_name.equals("SDKInit"))
		{
			Log.i(TAG, "SDKInit Start!");
		}
		else if (method_name.equals("AccountLoginSucceed"))
		{
			Log.i(TAG, "AccountLoginSucceed Start!");
			final String param_data = methon_param;
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

						// A malformed string or a missing "userId" is swallowed here, so
						// registration tracking is silently skipped.
						try {
							JSONObject accountLoginInfo = new JSONObject(param_data);
							String uid = accountLoginInfo.getString("userId");

							ReYunTrack.setRegisterWithAccountID(uid);

						} catch (Exception e) {
						}
				}
			});
		}
		else if (method_name.equals("SubmitEnterGame"))
		{
			Log.i(TAG, "SubmitEnterGame Start!");
			final String param_data = methon_param;
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

					try {
						JSONObject accountLoginInfo = new JSONObject(param_data);
						String uid = accountLoginInfo.getString("userId");
						ReYunTrack.setLoginSuccessBusiness(uid);

					} catch (Exception e) {
					}
				}
			});
		}
		else if (method_name.equals("LoginOut"))
		{
			Log.i(TAG, "LoginOut Start!");
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
					YSDKApi.logout();
                }
            });
		}
		else if (method_name.equals("PayRequest"))
		{
			Log.i(TAG, "PayRequest Start!");

			final String param_data = methon_param;
			// The whole payment request runs on the UI thread, and exceptions thrown directly in
			// this runnable end in the catch at the bottom.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {

					try {
						org.json.JSONObject jsonObj = new org.json.JSONObject(param_data);
						// getLong throws when "saveValue" is missing, and that throw leads to the
						// "param error" response.
						final long saveValue = jsonObj.getLong("saveValue");

						//若传入金额不合法，则NativeSDKCallMethodResp中传入param error字符串
						if (saveValue < 0)
						{
							Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
						}
						else
						{
							// Every key read here is required by getString, getBoolean or getInt
							// before any branch is taken, even keys that the chosen payment path
							// never uses.
							String zoneId = jsonObj.getString("zoneId");
							boolean isCanChange = jsonObj.getBoolean("isCanChange");
							final String ysdkExt = jsonObj.getString("order_num");

							String uid = jsonObj.getString("uid");
							String zoneName = jsonObj.getString("zoneName");
							String roleId = jsonObj.getString("roleId");
							String roleName = jsonObj.getString("roleName");
							final int pay_state = jsonObj.getInt("pay_state");

							// The payment start is recorded for every pay_state, with order_num as
							// the order id and the fixed channel and currency strings.
							ReYunTrack.setPaymentStart(ysdkExt, "weixinpay", "CNY", saveValue);
							Log.e(TAG, "pay_state:===" + pay_state);
							// pay_state 2 selects the SH web payment, 3 selects SDKEntry, and any
							// other value falls through to YSDK recharge.
							if (pay_state == 2) {
								//这是sh的支付接口
								PayInfoBean payInfoBean = new PayInfoBean();
								payInfoBean.setDisId(zoneId);
								payInfoBean.setDisName(zoneName);
								payInfoBean.setNumber(saveValue + "");
								payInfoBean.setRoleId(roleId);
								payInfoBean.setRoleName(roleName);
								payInfoBean.setUid(uid);
								payInfoBean.setGameNo(ysdkExt);
								final String userPayInfo = JSONUtil.toJson(payInfoBean);
								Log.i("SHSDKEntry", "userPayInfo = " + userPayInfo);
								// When mShsdk is null, nothing is executed and the game receives
								// no response.
								if (mShsdk != null) {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// The view gets 80% of the display height, then 80% of
											// its width, truncated to int; a 1080x1920 display
											// gives 1536 and 864.
											mShsdk.execute(mActivity,
												"first_pay_html", userPayInfo, (int) (mDisplay.getHeight() * 0.8), (int) (mDisplay.getWidth() * 0.8), new ShSdkCallBack() {
													@Override
													public void loginResult(Integer code, Object msg) {

														Log.i(TAG,code + " aaa  " + msg.toString());
														ReYunTrack.setPayment(ysdkExt, "weixinpay", "CNY", saveValue);
														return;
													}
												});
										}
									});

								}
							} else if (pay_state == 3) {
								//这是deepsea SDK的支付接口
								String role_level = "1";
								// role_level is optional and defaults to "1", while product_name
								// is required and trimmed.
								if (jsonObj.has("role_level")) {
									role_level = jsonObj.getString("role_level");
								}
								String product_name = jsonObj.getString("product_name").trim();
								String product_id = "0";

								// The amount is sent as saveValue times ten, in decimal text; a
								// saveValue of 6 becomes "60".
								String money = "" + (saveValue * 10);

								HashMap<String, Object> paycfg = new HashMap<String, Object>();
								paycfg.put("uid", uid);
								paycfg.put("role_id", roleId);        // 角色ID
								paycfg.put("role_name", roleName);    // 角色名称
								paycfg.put("role_level", role_level);
								paycfg.put("server_id", zoneId);    // 角色所在服务器ID
								paycfg.put("server_name", zoneName);    // 角色所在服务器名称
								// game_no is a fresh timestamp, and the game's order number
								// travels in "ext" instead.
								paycfg.put("game_no", "" + System.currentTimeMillis());    // 传入时间戳
								paycfg.put("pay_money", money);
								paycfg.put("order_desc", product_name);    // 购买内容描述
								paycfg.put("order_name", product_name);
								paycfg.put("product_name", product_name);    // 商品名称
								paycfg.put("productId", product_id);    // 购买商品ID

								paycfg.put("ext", ysdkExt);
								// Only onPaySuccess records the payment; failure and error are
								// logged or ignored, and the game receives no response.
								sdk.pay(paycfg, new PayCallback() {
									@Override
									public void onPaySuccess(int _ePayChannel, String _sOrderNo) {
										Log.i(TAG, "PayRequest onPaySuccess!");
										ReYunTrack.setPayment(ysdkExt, "weixinpay", "CNY", saveValue);
									}

									@Override
									public void onPayFailed(int _ePayChannel,
															String _sOrderNo) {
										// 购买失败回调
										Log.i(TAG, "PayRequest onPayFailed!");
									}

									@Override
									public void onPayError(String errMsg) {
										// 购买出错
									}
								}, mActivity);
							}
							else
							{
								// The zhuanshi drawable is encoded as PNG bytes and handed to
								// recharge as the app resource data.
								Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.zhuanshi);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
								byte[] appResData = baos.toByteArray();

								YSDKApi.recharge("1", saveValue + "", isCanChange, appResData, ysdkExt, new PayListener() {
									@Override
									public void OnPayNotify(PayRet arg0) {
										// ret 0 means the call completed, and payState then gives
										// the outcome; any other ret is classified by flag.
										if (arg0.ret == 0) {
											switch (arg0.payState) {
												// Only this case reports back to the game, sending
												// realSaveNum, payChannel, provideState and
												// extendInfo as JSON and recording the payment.
												case 0:
													// 支付成功,请发货

													Log.i(TAG, "用户支付成功，支付金额" + arg0.realSaveNum +
															";使用渠道：" + arg0.payChannel + ";发货状态：" + arg0
															.provideState + ";业务类型：" + arg0.extendInfo + ";建议查询余额："
															+ arg0.toString());
													JSONObject payCallBackInfo = new JSONObject();
													// If a put fails, the exception is only printed and
													// the JSON built so far is still sent.
													try {
														payCallBackInfo.put("realSaveNum", arg0.realSaveNum);
														payCallBackInfo.put("payChannel", arg0.payChannel);
														payCallBackInfo.put("provideState", arg0.provideState);
														payCallBackInfo.put("extendInfo", arg0.extendInfo);
													} catch (JSONException e) {
														e.printStackTrace();
													}

													Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest",
															payCallBackInfo.toString());
													ReYunTrack.setPayment(ysdkExt, "weixinpay", "CNY", saveValue);

													break;
												case -1:
													// 用户支付结果未知，建议查询余额
													Log.i(TAG, "用户支付结果未知，建议查询余额：" + arg0.toString());
													break;
												case 1:
													// 用户取消支付
													Log.i(TAG, "用户取消支付：" + arg0.toString());
													break;
												case 2:
													// 支付异常
													Log.i(TAG, "支付异常" + arg0.toString());
													break;
											}

										} else {
											// Only flag 3100 acts beyond logging: it logs the user
											// out so the next login starts fresh.
											switch (arg0.flag) {
												case 4002:
													// 支付失败，参数错误
													Log.i(TAG, "支付失败，参数错误" + arg0.toString());
													break;
												case 3100:
													// 登陆态过期，请重新登陆
													Log.i(TAG, "登陆态过期，请重新登陆：" + arg0.toString());
													YSDKApi.logout();
													break;
												case 4001:
													// 用户取消
													Log.i(TAG, "用户取消支付：" + arg0.toString());
													break;
												default:
													Log.i(TAG, "支付异常" + arg0.toString());
													break;
											}
										}
									}

								});
							}

						}
					} catch (Exception e) {
						// 支付过程异常
						e.printStackTrace();
						// This catch covers only exceptions thrown synchronously in this runnable,
						// not those raised later inside SDK callbacks.
						Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
					}
				}
			});
		}
	}

	@Override
	public boolean callMethodBool(String method_name, String methon_param) {
		// No boolean queries are handled; every name yields false.
		return false;
	}

	@Override
	public float callMethodFloat(String method_name, String methon_param) {
		return 0.0f;
	}

	@Override
	public String callMethodString(String method_name, String methon_param) {
		// "GeTuiCID" returns the ID stored on clientapp; every other name returns an empty string.
		if(method_name.equals("GeTuiCID")){
			return clientapp.getuiCID;
		}
		return "";
	}

	@Override
	public int callMethodInt(String method_name, String methon_param) {
		Log.i(TAG, method_name);

		// The value is the stored login platform when it is 1 or 2, and 0 otherwise; for example,
		// platform 5 gives 0.
		if (method_name.equals("HasAutoLogin"))
		{
			if (YSDKCallback.mAutoLogin)
			{
				int ret = YSDKCallback.mRet.platform;
				Log.i(TAG, "ret==== " + ret);
				if (ret == 1) {
					return 1;
				} else if (ret == 2) {
					return 2;
				} else {
					return 0;
				}
			}
			else
			{
				// Without a pending auto-login the answer is 0, the same value an unrecognised
				// method name gets.
				return 0;
			}
		}

		return 0;
	}

}
