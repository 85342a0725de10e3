/*
 * A single eagerly built instance keeps the Vibrator, which is null until Init runs; GetInstance
 * always returns that same instance.
 */
package com.seltazo;

import android.os.Vibrator;

/**
 * Holds the device's Vibrator, handed over by ToukaActivity.onCreate.
 */
public class NativeTool
{
	private static final NativeTool instance = new NativeTool();
	private Vibrator vibrator = null;

	public static NativeTool GetInstance()
	{
		return instance;
	}

	public void Init(Vibrator vibrator)
	{
		this.vibrator = vibrator;
	}
}
