/*
 * Gates entry into a Unity game behind a YSDK guest login, an anti-addiction check and a remote
 * switch, and reports usage events to Umeng. On creation the activity passes the vibrator to
 * NativeTool and covers the screen with an almost invisible mask that swallows keys and touches.
 * After 1.5 seconds a remote config value decides between entering the game at once and running
 * login, whose listeners route success through userLoginSuc and reportData to hide the mask and
 * send enterGame to the Unity object __TGTools. The static flags isInAnti, isInitSuccess,
 * isShowRegisterPage and mAntiAddictExecuteState carry state between these callbacks and delayed
 * runnables.
 */
package com.seltazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.UMRemoteConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ToukaActivity extends UnityPlayerActivity
{
	/**
	 * The one mask view shared by every static method; showGameMask replaces it only when the
	 * caller is a different activity.
	 */
	public static FrameLayout gameMask = null;
	/**
	 * Set by login flag 3103 or a modal 1 anti-addiction instruction, and cleared by a successful
	 * login record; while true, reportData does not enter the game.
	 */
	public static boolean isInAnti = false;
	public static final String umeng_event_register_success_realentergame = "register_success_realentergame";
	public static final String umeng_event_register_success = "register_success";
	public static final String umeng_event_register_show = "register_show";
	/**
	 * Set just before unityInit on both entry paths, so initSuccess can resend enterGame only
	 * after the game was entered once.
	 */
	public static boolean isInitSuccess = false;
	/**
	 * Set when flag 3103 arrives and never cleared here, so every later successful login also
	 * sends the register_success events.
	 */
	public static boolean isShowRegisterPage = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Vibrator vibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		NativeTool.GetInstance().Init(vibrator);

		canShowAuthView(this);
	}

	/**
	 * The context must be an Activity because it is cast, and new Handler() binds to the calling
	 * thread's Looper, so call this from the main thread.
	 */
	public static void canShowAuthView(Context context) {
		showGameMask((Activity) context);

		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				String result = UMRemoteConfig.getInstance().getConfigValue("isShowAuthView");//获取value值
				Log.e("UMENG_CC","1: " + result);
				// Null, empty and "1" all run login; any other value, for example "0", skips YSDK
				// login and enters the game directly.
				if(result == null) {
					login((Activity) context);
					Log.e("UMENG_CC","5: " + result);
				} else if (result.isEmpty()) {
					login((Activity) context);
					Log.e("UMENG_CC","2: " + result);
					MobclickAgent.onEvent(context, "isShowAuthView_Empty");
				} else {
					if(result.equals("1")) {
						login((Activity) context);
						Log.e("UMENG_CC","3: " + result);
						MobclickAgent.onEvent(context, "isShowAuthView_0");

					} else {
						// On this path no login runs, so hiding the mask here is the only way it
						// is removed.
						HideGameMask((Activity)context);
						isInitSuccess = true;
						unityInit();
						Log.e("UMENG_CC","4: " + result);
						MobclickAgent.onEvent(context, "isShowAuthView_1");
					}
				}
			}
		}, 1500);
	}

	public void initUmeng() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause to be paired on every resume and
		// pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Call only while the mask is detached, because addView throws if gameMask already has a
	 * parent. The one static view is reused across calls from the same activity; another activity
	 * gets a new one.
	 */
	public static void showGameMask(Activity activity) {
		//游戏遮罩层，通过HideGameMask移除
		if (gameMask == null || gameMask.getContext() != activity) {
			gameMask = new FrameLayout(activity);
		}
		FrameLayout content = activity.findViewById(android.R.id.content);
		//设置背景色为黑色
		gameMask.setBackgroundColor(Color.BLACK);
		//设置透明度为几乎完全透明
		gameMask.setAlpha(0.01f);
		//设置遮罩层响应按键事件
		gameMask.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				return true;
			}
		});
		//设置遮罩层点击事件,防止穿透点击
		gameMask.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		//显示遮罩
		content.addView(gameMask, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Calling this when the mask is already detached changes nothing, because ViewGroup.removeView
	 * ignores a view that is not its child.
	 */
	public static void HideGameMask(Activity activity) {
		if (gameMask != null) {
			FrameLayout content = activity.findViewById(android.R.id.content);
			content.removeView(gameMask);
		}
	}

	/**
	 * Waits 200 ms, then asks Unity to show its own login screen; the Handler is bound to the
	 * caller's Looper.
	 */
	public static void showLoginView(Context context) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				displayWindow(context);
			}
		}, 200);
	}

	public static void initSuccess() {
		if(isInitSuccess) {
			UnityPlayer.UnitySendMessage("__TGTools", "enterGame", "");
		}
	}

	public static void displayWindow(Context context) {
		//通知Unity显示登录界面
		UnityPlayer.UnitySendMessage("__TGTools", "login", "");
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TGLog", "activity result");
        // YSDK receives every activity result, whatever the request code.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Sends enterGame unconditionally; every caller here sets isInitSuccess first.
	 */
	public static void unityInit() {
        //通知Unity进入游戏
        UnityPlayer.UnitySendMessage("__TGTools", "enterGame", "");
	}

	/**
	 * The 800 ms delay lets a flag 3103 or modal 1 notification that arrives in that window set
	 * isInAnti and stop entry into the game.
	 */
	public static void reportData(Context context) {
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {//自身会跳转到游戏
						if (!isInAnti) {
							isInitSuccess = true;
							unityInit();
							HideGameMask((Activity)context);
							if (isShowRegisterPage) {
								umengEvent(context, umeng_event_register_success_realentergame);
							}
							Log.d("TGTrace", "run: reportdata");
						}
					}
				}, 800);
	}

	/**
	 * Reads the stored login record instead of trusting the notification; ret 0 schedules
	 * reportData, and any other value logs out and logs in again.
	 */
	public static void userLoginSuc(Context context)  {
						//根据登陆态0验证判断是否登陆成功
						UserLoginRet ret = new UserLoginRet();
						YSDKApi.getLoginRecord(ret);
						if (ret.ret == 0) {
							isInAnti = false;
							if (isShowRegisterPage) {
								umengEvent(context, umeng_event_register_success);
							}

							reportData(context);

						}

						if (ret.ret != 0) {
							userLogout(context);
						}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		//退出时已登录则上报防沉迷游戏结束
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // Ends the anti-addiction session only when a login is recorded, pairing with
        // setAntiAddictGameStart in OnLoginNotify.
        if (ret.ret == 0)//已经登陆
        {
            YSDKApi.setAntiAddictGameEnd();
        }
	}

	public static void userLogin()
	{
		YSDKApi.login(ePlatform.Guest);
	}

	/**
	 * Runs on the UI thread: init first, then the user, anti-addiction and window listeners, and
	 * only then the guest login call.
	 */
	public static void login(Activity context)
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.i("TGLog", "login start");
				YSDKApi.init();
				
				YSDKApi.setUserListener(new UserListener()
				{
					@Override
					public void OnLoginNotify(UserLoginRet ret)
					{
						Log.d("YSDK_LOGIN", "YSDKCallback#OnLoginNotify>>>" + ret.toString());
						Log.d("TGLog", "called");
						Log.d("TGLog", "ret.flag" + ret.flag);
						Log.d("TGLog", ret.toString());
						// Flag 0 is success and 3103 stops the login; every other flag, listed or
						// not, goes to userLogout, which logs in again, so login repeats until
						// flag 0 or 3103 arrives.
						switch (ret.flag)
						{
							case 0:
								userLoginSuc(context);

								// The anti-addiction session starts for every login type except 2.
								if (ret.getLoginType() != 2)
								{
									YSDKApi.setAntiAddictGameStart();
								}

								break;
							case 3100:
								userLogout(context);
								break;
							case 3101:
								userLogout(context);
								break;
							case 1001:
								userLogout(context);
								break;
							case 1002:
								userLogout(context);
								break;
							case 1003:
								userLogout(context);
								break;
							case 1004:
								userLogout(context);
								break;
							case 1005:
								userLogout(context);
								break;
							case 2000:
								userLogout(context);
								break;
							case 2001:
								userLogout(context);
								break;
							case 2002:
								userLogout(context);
								break;
							case 2003:
								userLogout(context);
								break;
							case 2004:
								userLogout(context);
								break;
							case 3104:
								userLogout(context);
								break;
							case 3105:
								userLogout(context);
								break;
							case 3103:
								//需要实名认证：登出并标记进入防沉迷流程
								isInAnti = true;
								// Logs out without logging in again, so the guest login loop stops
								// here.
								YSDKApi.logout();

								umengEvent(context, umeng_event_register_show);

								isShowRegisterPage = true;
								break;
							default:
								//登录失败，重新登录
								userLogout(context);
								break;
						}

					}//end onLoginNotify
					
					@Override
					public void OnWakeupNotify(WakeupRet ret) {
						// Every wakeup flag except 3302 and 3303 restarts the guest login.
						if (3302 != ret.flag && ret.flag != 3303) {
							userLogout(context);
						}

					}//end onWakeUpNotify
					
					@Override
					public void OnRelationNotify(UserRelationRet ret) {
					}
				});//设置登陆回调
				
				//设置防沉迷监听
				YSDKApi.setAntiAddictListener(new AntiAddictListener()
				{
					@Override
					public void onLoginLimitNotify(AntiAddictRet ret)
					{
						if (ret.ret == 0) {
							switch(ret.ruleFamily) {
								case "xg_holiday_noplay":
								case "xg_holiday_tip":
								case "xg_work_noplay":
								case "xg_work_tip":
								case "xg_alltime_noplaytime":
								case "xg_guset":
									break;
							}
							// Every ret 0 notification reaches executeInstruction, whatever its
							// ruleFamily.
							executeInstruction(ret, context);
						}
					}
					
					@Override
					public void onTimeLimitNotify(AntiAddictRet ret)
					{
						if (ret.ret == 0) {
							switch(ret.ruleFamily) {
								case "xg_holiday_noplay":
								case "xg_holiday_tip":
								case "xg_work_noplay":
								case "xg_work_tip":
								case "xg_alltime_noplaytime":
								case "xg_guset":
									break;
							}
							executeInstruction(ret, context);
						}
					}
				});//设置防沉迷监听

				YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
					@Override
					public void onWindowClose() {
						Log.i("TGLog", "实名认证界面关闭");
					}
				});

				// Sent on every login call, before any login result arrives.
				MobclickAgent.onEvent(context, umeng_event_register_show);
				
				Log.i("TGLog", "login end");
				userLogin();

			}//end run
		});


	}
	
	public static void userLoginRetry(Context context)
	{
        //游戏做登陆失败后的处理逻辑
        userLogout(context);
	}

	/**
	 * YSDK logout is followed at once by a fresh guest login; no retry count is kept.
	 */
	public static void userLogout(Context context) {
        //YSDK登出后重新以游客身份登录
        YSDKApi.logout();
		userLogin();
    }

	/**
	 * The modal check runs before the dialog guard, so a modal 1 instruction sets isInAnti even
	 * when another dialog is already open.
	 */
	public static void executeInstruction(AntiAddictRet ret, Activity activity)
	{
		switch (ret.modal)
		{
			case 1://游戏强制下线
				isInAnti = true;
				break;
			case 2:
				break;
			default:
				break;
		}
		switch (ret.type)
		{
			case 1:
			case 2:
				// Types 1 and 2 show a dialog only when no other instruction dialog is open; later
				// instructions are dropped, not queued.
				if (!mAntiAddictExecuteState) {
					final int modal = ret.modal;
					changeExecuteState(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(ret.title);
					builder.setMessage(ret.content);
					builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (modal == 1) {
								YSDKApi.logout();
								// For modal 1 the OK button logs out and closes the activity,
								// which ends the game.
								activity.finish();
							}
							changeExecuteState(false);
						}
					});
					// The dialog can't be dismissed without the button, so the button's handler
					// always clears the execute state.
					builder.setCancelable(false);
					builder.show();
					// The instruction is reported with the current time in milliseconds as soon as
					// the dialog is shown, not when it is acknowledged.
					YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * True only while an instruction dialog is on screen.
	 */
	public static boolean mAntiAddictExecuteState = false;
	private static void changeExecuteState(boolean state) {mAntiAddictExecuteState = state;}

	public static void umengEvent(Context c, String eventId) {
		MobclickAgent.onEvent(c, eventId);
	}

}
