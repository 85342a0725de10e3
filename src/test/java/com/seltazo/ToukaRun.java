/*
 * Builds and sets up whichever activity the manifest's launcher intent names, so tests reach the
 * app's entry point without naming its class. run does one such launch and idles the main looper
 * five seconds so the logged calls can be read.
 */
package com.seltazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does and runs its main looper for a few seconds:
 * mvn -q test -Dtest=ToukaRun -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class ToukaRun
{
	/**
	 * Class.forName yields a plain Class, hence the unchecked cast; setup takes the activity
	 * through create, start, resume and visible.
	 */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup();
	}

	@Test
	public void run() throws Exception
	{
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
}
