/*
 * Checks the launcher activity's start-up, login, anti-addiction and lifecycle behaviour under
 * Robolectric, using what the YSDK, Umeng and Unity classes log and ToukaActivity's static fields.
 * Each test starts the app with ToukaRun.launch and moves the paused main looper's clock with
 * idle. It then counts log lines by tag and exact message, or asks whether gameMask is attached.
 * YSDKApi keeps its listeners in public static fields, so a test plays the service side by calling
 * them directly. All this state is static and outlives a test, so reset runs before each test and
 * again before a second launch within one.
 */
package com.seltazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToukaActivityTest
{
	private static final String ENTER_GAME = "UnitySendMessage __TGTools.enterGame()";

	/**
	 * YSDKApi.logout drops the login record so getLoginRecord answers ret 1, clearing the property
	 * makes UMRemoteConfig return null, and ShadowLog.clear starts every count at zero.
	 */
	@Before
	public void reset()
	{
		ToukaActivity.gameMask = null;
		ToukaActivity.isInAnti = false;
		ToukaActivity.isInitSuccess = false;
		ToukaActivity.isShowRegisterPage = false;
		ToukaActivity.mAntiAddictExecuteState = false;
		YSDKApi.userListener = null;
		YSDKApi.antiAddictListener = null;
		YSDKApi.antiRegisterWindowCloseListener = null;
		YSDKApi.logout();
		System.clearProperty("isShowAuthView");
		ShadowLog.clear();
	}

	/**
	 * Runs every main-looper task that falls due within the next ms milliseconds, delayed posts
	 * included; idle(0) runs only what is already due.
	 */
	private static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Counts exact matches only, so a message with text appended is missed; a tag with no logs
	 * gives 0.
	 */
	private static int count(String tag, String message)
	{
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				n++;
			}
		}
		return n;
	}

	private static int entered()
	{
		return count("Unity", ENTER_GAME);
	}

	private static boolean masked()
	{
		return ToukaActivity.gameMask.getParent() != null;
	}

	private static UserLoginRet loginRet(int flag)
	{
		UserLoginRet ret = new UserLoginRet();
		ret.ret = 0;
		ret.flag = flag;
		return ret;
	}

	@Test
	public void configSkipsLogin() throws Exception
	{
		System.setProperty("isShowAuthView", "0");
		ToukaRun.launch();
		assertTrue(masked());
		idle(1500);
		assertFalse(masked());
		assertEquals(1, entered());
		assertEquals(1, count("Umeng", "onEvent isShowAuthView_1"));
		assertEquals(0, count("YSDK", "login Guest"));
	}

	@Test
	public void guestLoginEntersGame() throws Exception
	{
		// Taken before launch so the first idle stops 1 ms short of 2300 ms after start: if launch
		// used 40 ms, idle runs 2259 ms.
		long created = SystemClock.uptimeMillis();
		ToukaRun.launch();
		idle(created + 2299 - SystemClock.uptimeMillis());
		assertTrue(masked());
		assertEquals(0, entered());
		assertEquals(1, count("YSDK", "login Guest"));
		assertEquals(1, count("Umeng", "onEvent register_show"));
		idle(1);
		assertEquals(1, entered());
		assertFalse(masked());
		assertEquals(1, count("YSDK", "setAntiAddictGameStart"));
	}

	@Test
	public void emptyAndOneConfigTakeLogin() throws Exception
	{
		// Each pair is a property value and the Umeng event expected for it; both values are
		// expected to take the guest login path.
		String[][] cases = {{"", "isShowAuthView_Empty"}, {"1", "isShowAuthView_0"}};
		for (String[] c : cases) {
			// @Before runs once per test method, so each case clears the static state itself
			// before launching again.
			reset();
			System.setProperty("isShowAuthView", c[0]);
			ToukaRun.launch();
			idle(2300);
			assertEquals(c[0], 1, count("Umeng", "onEvent " + c[1]));
			assertEquals(c[0], 1, count("YSDK", "login Guest"));
			assertEquals(c[0], 1, entered());
		}
	}

	@Test
	public void failedLoginLogsInAgain() throws Exception
	{
		ToukaRun.launch();
		idle(2300);
		// Both flags are expected to bring a logout and a new guest login; idle(800) delivers that
		// login's flag 0 answer, giving one enterGame per round.
		for (int flag : new int[] {3100, 9999}) {
			ShadowLog.clear();
			YSDKApi.userListener.OnLoginNotify(loginRet(flag));
			assertEquals(1, count("YSDK", "logout"));
			assertEquals(1, count("YSDK", "login Guest"));
			idle(800);
			assertEquals(1, entered());
		}
	}

	@Test
	public void loginRecordNotZeroLogsInAgain() throws Exception
	{
		ToukaRun.launch();
		idle(2300);
		// After logout, getLoginRecord reports ret 1 while the notice says ret 0; a fresh guest
		// login is expected.
		YSDKApi.logout();
		ShadowLog.clear();
		YSDKApi.userListener.OnLoginNotify(loginRet(0));
		assertEquals(1, count("YSDK", "logout"));
		assertEquals(1, count("YSDK", "login Guest"));
	}

	@Test
	public void realNameCheckHoldsGameUntilLogin() throws Exception
	{
		ToukaRun.launch();
		idle(1500);
		ShadowLog.clear();
		// Flag 3103 is expected to log out, show registration, and keep the game masked with no
		// entry for 2000 ms.
		YSDKApi.userListener.OnLoginNotify(loginRet(3103));
		assertEquals(1, count("YSDK", "logout"));
		assertEquals(1, count("Umeng", "onEvent register_show"));
		idle(2000);
		assertTrue(masked());
		assertEquals(0, entered());

		// The posted login answer has flag 0; idle(0) delivers it, and entry is expected 800 ms
		// later.
		YSDKApi.login(ePlatform.Guest);
		idle(0);
		assertEquals(1, count("Umeng", "onEvent register_success"));
		idle(800);
		assertEquals(1, entered());
		assertEquals(1, count("Umeng", "onEvent register_success_realentergame"));
		assertFalse(masked());
	}

	@Test
	public void wakeupLogsInAgainExceptIgnoredFlags() throws Exception
	{
		ToukaRun.launch();
		idle(2300);
		ShadowLog.clear();
		WakeupRet wakeup = new WakeupRet();
		// The same WakeupRet is reused; 3302 and 3303 are expected to be ignored, and 3301 to log
		// in again.
		for (int flag : new int[] {3302, 3303}) {
			wakeup.flag = flag;
			YSDKApi.userListener.OnWakeupNotify(wakeup);
		}
		assertEquals(0, count("YSDK", "logout"));
		wakeup.flag = 3301;
		YSDKApi.userListener.OnWakeupNotify(wakeup);
		assertEquals(1, count("YSDK", "logout"));
		assertEquals(1, count("YSDK", "login Guest"));
	}

	@Test
	public void antiAddictInstructionShowsOneDialog() throws Exception
	{
		Activity activity = ToukaRun.launch().get();
		idle(1500);
		AntiAddictRet ret = new AntiAddictRet();
		ret.ret = 1;
		ret.type = 1;
		ret.modal = 1;
		YSDKApi.antiAddictListener.onLoginLimitNotify(ret);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The same object, now with ret 0 and texts, is sent as both limits; one non-cancelable
		// dialog and one report are expected.
		ret.ret = 0;
		ret.ruleFamily = "xg_work_noplay";
		ret.title = "title";
		ret.content = "content";
		YSDKApi.antiAddictListener.onLoginLimitNotify(ret);
		YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("title", shadowOf(dialog).getTitle());
		assertEquals("content", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		// Matched by prefix because the logged report ends with the rule family and a time.
		assertEquals(1, ShadowLog.getLogsForTag("YSDK").stream().filter(i -> i.msg.startsWith("reportAntiAddictExecute")).count());
		idle(800);
		assertEquals(0, entered());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(activity.isFinishing());
		UserLoginRet record = new UserLoginRet();
		YSDKApi.getLoginRecord(record);
		assertTrue(record.ret != 0);

		// Opened again in the same process, the app masks its new content with a view of its own.
		Activity reopened = ToukaRun.launch().get();
		// A view's context is fixed when it is built, so these checks mean gameMask is a new view
		// on the reopened activity.
		assertSame(reopened.findViewById(android.R.id.content), ToukaActivity.gameMask.getParent());
		assertSame(reopened, ToukaActivity.gameMask.getContext());
	}

	@Test
	public void loginTypeTwoReportsNoGameStart() throws Exception
	{
		ToukaRun.launch();
		idle(2300);
		ShadowLog.clear();
		UserLoginRet ret = loginRet(0);
		ret.loginType = 2;
		YSDKApi.userListener.OnLoginNotify(ret);
		assertEquals(0, count("YSDK", "setAntiAddictGameStart"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndYsdk() throws Exception
	{
		ActivityController<? extends Activity> controller = ToukaRun.launch();
		assertEquals(1, count("Umeng", "onResume"));
		idle(2300);
		((ToukaActivity) controller.get()).onActivityResult(1, 2, null);
		assertEquals(1, count("YSDK", "onActivityResult 1 2"));
		// Tearing down while logged in is expected to pause analytics and end anti-addiction
		// timing.
		controller.pause().stop().destroy();
		assertEquals(1, count("Umeng", "onPause"));
		assertEquals(1, count("YSDK", "setAntiAddictGameEnd"));

		reset();
		controller = ToukaRun.launch();
		idle(2300);
		YSDKApi.logout();
		controller.pause().stop().destroy();
		assertEquals(0, count("YSDK", "setAntiAddictGameEnd"));
	}

	@Test
	public void callsFromTheGame() throws Exception
	{
		Activity activity = ToukaRun.launch().get();
		// showLoginView is expected to send login() to the game at exactly 200 ms; by 2300 ms, the
		// second initSuccess leaves enterGame logged twice.
		ToukaActivity.initSuccess();
		ToukaActivity.showLoginView(activity);
		idle(199);
		assertEquals(0, count("Unity", "UnitySendMessage __TGTools.login()"));
		idle(1);
		assertEquals(1, count("Unity", "UnitySendMessage __TGTools.login()"));
		idle(2100);
		ToukaActivity.initSuccess();
		assertEquals(2, entered());
		ShadowLog.clear();
		// userLoginRetry is expected to log out and log in as guest at once, without idling.
		ToukaActivity.userLoginRetry(activity);
		assertEquals(1, count("YSDK", "logout"));
		assertEquals(1, count("YSDK", "login Guest"));
	}
}
