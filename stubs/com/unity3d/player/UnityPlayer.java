// Stand-in for the Unity engine's receiving end: each message the game would get is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String arg)
	{
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
	}
}
