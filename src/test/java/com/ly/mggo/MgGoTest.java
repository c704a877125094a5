/*
 * Robolectric tests that start MgGo from its launcher intent and judge its behaviour by what the
 * stubbed billing, analytics and engine classes log, along with toasts, dialogs and the main
 * looper's queue. The log checks assume that Robolectric clears ShadowLog before each test, so a
 * tag with no entries means the call never happened, and the cocos2dcpp tag holds the calls that
 * reach the native side.
 */
package com.ly.mggo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ly.mggo.cfg.CFG;
import com.ly.mggo.j2c.J2C;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MgGoTest {

	/**
	 * Kept after launch() so a test can drive later lifecycle steps, such as the pause in the
	 * first test.
	 */
	private ActivityController<MgGo> controller;

	/** Starts the app as the launcher does, from the manifest's launcher entry. */
	private MgGo launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry is not MgGo.
		assertEquals(MgGo.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible, so startup logging and CFG
		// are complete when this returns.
		controller = Robolectric.buildActivity(MgGo.class, intent).setup();
		return controller.get();
	}

	/**
	 * Returns the message texts for one tag in logging order; a tag that was never used gives an
	 * empty list.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startFillsCfgAndShowsTheGlView() {
		MgGo activity = launch();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertEquals("1.0", CFG.Client_Version);
		assertEquals("com.galdanex.yladgws", CFG.PackageName);
		assertEquals("testChannel", CFG.Channel);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(List.of("initializeApp"), logs("GameInterface"));
		controller.pause();
		// Launch logged updateOnlineConfig and onResume, and onPause appears only after the
		// explicit pause; the equality also proves nothing else was logged.
		assertEquals(List.of("updateOnlineConfig", "onResume", "onPause"), logs("MobclickAgent"));
	}

	@Test
	public void smsPurchaseRunsOnTheMainThreadAndToastsTheUnpaidAnswer() {
		launch();
		// The argument 9 shows up in the toast as billing index [010].
		MgGo.pay_sms_game(9);
		// Nothing is billed until the main looper runs, so the purchase is posted rather than run
		// inline.
		assertFalse(logs("GameInterface").contains("doBilling"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买道具：[010] 失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("cocos2dcpp").isEmpty());
	}

	@Test
	public void payCallbackTellsTheNativeSideOnlyOfARealSuccess() {
		MgGo activity = launch();
		// Result code 1 with "10" is not a success: it toasts a timeout and makes no native call.
		activity.payCallback.onResult(1, "003", "10");
		assertEquals("短信计费超时", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("cocos2dcpp").isEmpty());
		activity.payCallback.onResult(1, "003", "0");
		assertEquals("购买道具：[003] 成功！", ShadowToast.getTextOfLatestToast());
		// The native side gets 001 with a null argument, not the billing index 003.
		assertEquals(List.of("callbackPlatformFunc 001 null"), logs("cocos2dcpp"));
		// Codes 2 and 3 map to the failed and cancelled toasts and accept a null third value.
		activity.payCallback.onResult(2, "003", null);
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
		activity.payCallback.onResult(3, "003", null);
		assertEquals("购买道具：[003] 取消！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyOpensTheExitDialogAndCancelKeepsTheGame() {
		MgGo activity = launch();
		// Other keys are passed on, while back is consumed and opens the stub's exit dialog.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button runs onCancelExit, which toasts and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void moreGamesAndDirectPayReachTheirCallees() {
		launch();
		MgGo.showMoreGame();
		assertTrue(logs("GameInterface").contains("viewMoreGames"));
		// pay() reports success to the native side without going through billing.
		MgGo.getInstance().pay();
		assertEquals(List.of("callbackPlatformFunc 001 null"), logs("cocos2dcpp"));
	}

	@Test
	public void umengEventsFollowTheTablesAndBuckets() {
		launch();
		MgGo.pay_umeng_game(0, 1, 23);
		MgGo.pay_umeng_game(0, 13, 77);
		MgGo.pay_umeng_game(2, 3, 1);
		MgGo.pay_umeng_game(5, 17, 0);
		MgGo.pay_umeng_game(9, 23, 0);
		// Six calls make five events, because the unknown table 42 logs nothing.
		MgGo.pay_umeng_game(42, 0, 0);
		List<String> events = logs("MobclickAgent");
		// subList(2, ...) skips the two launch entries. With table 0, 23 gives playCount20---25
		// and 77 gives playCount>50; table 5 sends a number and table 9 sends a label.
		assertEquals(List.of("cloth_buy {playCount=playCount20---25, type=saMaTe}",
				"cloth_buy {playCount=playCount>50, type=xiTieShi}",
				"die {gold=gold500---1000, meter=meter1500---2000}",
				"qianggou_buy 15", "all_level playCount20---25"),
				events.subList(2, events.size()));
	}

	@Test
	public void platformQueriesAnswerFromTheDeviceAndCfg() {
		Context app = launch().getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both networks are set present but disconnected, so checkNetwork answers "0"; after this,
		// a connected Wi-Fi alone is enough for "1".
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		assertEquals("0", J2C.callPlatformFunc("checkNetwork", "{}"));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", J2C.callPlatformFunc("checkNetwork", "{}"));

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("02:11:22:33:44:55", J2C.callPlatformFunc("getMac", "{}"));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("861234567890123");
		assertEquals("861234567890123", J2C.callPlatformFunc("getIMEI", "{}"));

		// getVersion joins the version and the channel as V1.0<testChannel>.
		assertEquals("V1.0<testChannel>", J2C.callPlatformFunc("getVersion", "{}"));
		assertEquals("1.0", J2C.callPlatformFunc("getVersionNumber", "{}"));
		assertEquals("testChannel", J2C.callPlatformFunc("getChannel", "{}"));
	}

	@Test
	public void platformQueriesGiveNothingForNullOrUnknownAndPostTheRest() {
		launch();
		// A null action, null parameters or a name missing from ACTION_TYPE all give an empty
		// string and post nothing to the main thread.
		assertEquals("", J2C.callPlatformFunc(null, "{}"));
		assertEquals("", J2C.callPlatformFunc("getChannel", null));
		assertEquals("", J2C.callPlatformFunc("noSuchAction", "{}"));
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals("", J2C.callPlatformFunc("action13", "{\"a\":1}"));
		// action13 also returns an empty string, but it leaves a task queued on the main looper.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void musicSwitchReachesTheNativeSide() {
		J2C.isMusicPlay(false);
		assertEquals(List.of("isMusicPlay false"), logs("cocos2dcpp"));
	}
}
