// Stand-in for Umeng analytics: the served AAR fails the JVM's bytecode verifier and reports to
// Umeng's servers, which can't be had here. Each event and session resume or pause is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
	private static final String TAG = "Umeng";

	/**
	 * Only logs, where Umeng's onEvent records the event for upload.
	 */
	public static void onEvent(Context context, String eventId)
	{
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onResume(Context context)
	{
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context)
	{
		Log.i(TAG, "onPause");
	}
}
