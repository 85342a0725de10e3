// Stand-in for Tencent YSDK, a sign-in and anti-addiction service that no registry serves.
// It keeps the listeners it is given where the service side (a test, a run) can call them,
// logs a guest in with a login record of ret 0 and answers OnLoginNotify with flag 0 on the
// main thread; logout clears the record. Reports are only logged.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi
{
	private static final String TAG = "YSDK";
	public static UserListener userListener = null;
	public static AntiAddictListener antiAddictListener = null;
	public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener = null;
	private static UserLoginRet record = null;

	public static void init()
	{
		Log.i(TAG, "init");
	}

	public static void setUserListener(UserListener listener)
	{
		userListener = listener;
	}

	public static void setAntiAddictListener(AntiAddictListener listener)
	{
		antiAddictListener = listener;
	}

	public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener)
	{
		antiRegisterWindowCloseListener = listener;
	}

	/**
	 * Signs in at once with no sign-in screen or network call and always answers ret 0 and flag 0,
	 * unlike YSDK, whose result comes from its service.
	 */
	public static void login(ePlatform platform)
	{
		Log.i(TAG, "login " + platform);
		record = new UserLoginRet();
		record.ret = 0;
		final UserLoginRet answer = new UserLoginRet();
		getLoginRecord(answer);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (userListener != null) {
					userListener.OnLoginNotify(answer);
				}
			}
		});
	}

	public static void logout()
	{
		Log.i(TAG, "logout");
		record = null;
	}

	/**
	 * Copies the kept login record into ret; with none, ret.ret stays non-zero.
	 */
	public static void getLoginRecord(UserLoginRet ret)
	{
		UserLoginRet from = record != null ? record : new UserLoginRet();
		ret.ret = from.ret;
		ret.flag = from.flag;
		ret.loginType = from.loginType;
	}

	public static void setAntiAddictGameStart()
	{
		Log.i(TAG, "setAntiAddictGameStart");
	}

	public static void setAntiAddictGameEnd()
	{
		Log.i(TAG, "setAntiAddictGameEnd");
	}

	/**
	 * Only logs, where YSDK sends the report to its service.
	 */
	public static void reportAntiAddictExecute(AntiAddictRet ret, long time)
	{
		Log.i(TAG, "reportAntiAddictExecute " + ret.ruleFamily + " " + time);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
