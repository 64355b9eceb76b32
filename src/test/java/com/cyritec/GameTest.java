/*
 * Drives the game through Robolectric with GameJni's native entry points shadowed, so each call
 * the Java side makes into native code is recorded as a string that starts with its thread's name.
 * Most tests build GameAct with setup(), start one job through GameJni or GameKit, and then check
 * the shadow's queue, the captured logs, or the toast and dialog shadows. Before each test, setUp
 * empties the call queue and sets the billing answer to failed. The config test answers each
 * request from a loopback socket and restores the config URL property afterwards.
 */
package com.cyritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;

import cn.egame.terminal.paysdk.EgamePay;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, through GameAct as Robolectric builds it and through GameJni's calls. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cyritec", shadows = GameTest.ShadowGameJni.class)
public class GameTest {

	/** Sees the native calls, and the thread they come on. */
	@Implements(GameJni.class)
	public static class ShadowGameJni {
		/**
		 * The queue is static, so it outlives each test, and setUp must clear it. It is blocking
		 * so that a test can poll with a timeout for a call made on another thread.
		 */
		static final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		@Implementation
		protected static void nativePayCallBack(String payPointNum, int payState, int callbackId) {
			// The thread name comes first because the pay and exit tests assert that these calls
			// arrive on GLThread.
			calls.add(Thread.currentThread().getName() + " pay " + payPointNum + " " + payState + " " + callbackId);
		}

		@Implementation
		protected static void nativeExitGame() {
			calls.add(Thread.currentThread().getName() + " exit");
		}
	}

	private ActivityController<GameAct> game;

	@Before
	public void setUp() {
		ShadowGameJni.calls.clear();
		// From here on each pay fails until a test turns success on, as the pay test does before
		// its second call.
		EgamePay.answerPaid(false);
	}

	private GameAct start() {
		// setup() carries the activity through create, start and resume, so every hook up to
		// onResume has fired before the test acts.
		game = Robolectric.buildActivity(GameAct.class).setup();
		return game.get();
	}

	/**
	 * Items come out in log order, not tag order, each prefixed by its tag, and only exact tag
	 * matches count.
	 */
	private List<String> logs(String... tags) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			for (String tag : tags) {
				if (tag.equals(item.tag)) {
					out.add(tag + ": " + item.msg);
				}
			}
		}
		return out;
	}

	/**
	 * Runs what has been posted to the main looper so far; the tests call it after clicks and
	 * between polls.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRunsEveryHookInOrderThroughTheLifecycle() {
		final List<String> seen = new ArrayList<String>();
		GamePrj.addSdk(new GamePrj.GameSdkAdapter() {
			public void onOutset(Activity a) { seen.add("outset " + (Cocos2dxHelper.getActivity() == a)); }
			public void onCreate(Activity a) { seen.add("create " + (Cocos2dxHelper.getActivity() == a)); }
			public void onResume(Activity a) { seen.add("resume"); }
			public void onPause(Activity a) { seen.add("pause"); }
			public void onDestroy(Activity a) { seen.add("destroy"); }
		});
		start();
		game.pause().stop().destroy();
		// The hooks run in lifecycle order. Cocos2dxHelper does not yet hold the activity at
		// onOutset but does by onCreate, which pins onOutset before the activity is registered.
		assertEquals("[outset false, create true, resume, pause, destroy]", seen.toString());
		// The four tags' logs in recorded order fix the start-up order: the community SDK, then
		// analytics, then the config request, then billing init.
		List<String> started = logs("KTPlay", "TalkingDataGA", "gamelog", "EgamePay");
		assertTrue(started.get(0), started.get(0).startsWith("KTPlay: start"));
		assertTrue(started.get(1), started.get(1).startsWith("TalkingDataGA: init"));
		assertTrue(started.get(2), started.get(2).startsWith("gamelog: config url"));
		assertEquals("EgamePay: init com.cyritec", started.get(3));
	}

	@Test
	public void payAnswersOnTheGlThreadWithTheBillingResult() throws Exception {
		start();
		GameJni.showPay("Coins", "100 coins", "7", "2.00");
		// poll waits up to five seconds because the answer reaches native code asynchronously;
		// null would mean no call arrived. The callback id is 0 on both calls.
		assertEquals("GLThread pay 7 " + GameJni.PAY_STATE_FAILED + " 0", ShadowGameJni.calls.poll(5, TimeUnit.SECONDS));
		EgamePay.answerPaid(true);
		GameJni.showPay("Coins", "100 coins", "8", "2.00");
		assertEquals("GLThread pay 8 " + GameJni.PAY_STATE_SUCCESS + " 0", ShadowGameJni.calls.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void moreGamesOpensTheBillingPage() {
		start();
		GameJni.getMoreGame();
		assertTrue(logs("EgamePay").contains("EgamePay: more games"));
	}

	@Test
	public void exitConfirmedEndsTheGameAndCancelledGoesOn() throws Exception {
		start();
		GameJni.showExitConfirm();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming must lead to exactly one exit call on GLThread.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("GLThread exit", ShadowGameJni.calls.poll(5, TimeUnit.SECONDS));

		GameJni.showExitConfirm();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Absence is proven by waiting: no exit call may arrive within 300 ms after cancelling.
		assertNull(ShadowGameJni.calls.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void musicIsUnclaimedByTheGamesHooks() {
		start();
		// With only the game's own hooks registered, the test expects both music queries to report
		// false.
		assertFalse(GameJni.getMusicControl());
		assertFalse(GameJni.getMusicEnabled());
	}

	@Test
	public void toastShowsAtTheBottom() {
		start();
		GameJni.showToast("Level up");
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	/** Serves one request with the given Date header and body; returns the request line. */
	private static String serveOnce(ServerSocket server, String date, String body) throws Exception {
		try (Socket s = server.accept()) {
			InputStream in = s.getInputStream();
			StringBuilder head = new StringBuilder();
			// Reads the request head one byte at a time until the blank line. The body is not
			// read, since the config request is a GET.
			while (!head.toString().endsWith("\r\n\r\n")) {
				head.append((char) in.read());
			}
			OutputStream out = s.getOutputStream();
			// Content-Length uses body.length(), which equals the byte count here because the body
			// is ASCII and is encoded as US-ASCII.
			out.write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Type: application/json\r\nContent-Length: "
					+ body.length() + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
			out.flush();
			// Returns only the request line, such as GET /api/app/config?... HTTP/1.1.
			return head.substring(0, head.indexOf("\r\n"));
		}
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), until count log lines contain
	 * "paylevel = ". It returns either way and leaves the asserts that follow to judge.
	 */
	private void awaitConfigAnswers(int count) throws Exception {
		for (int i = 0; i < 100; i++) {
			int answers = 0;
			for (String line : logs("gamelog")) {
				answers += line.contains("paylevel = ") ? 1 : 0;
			}
			if (answers >= count) {
				return;
			}
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void sdkConfigSetsTimeOffsetAndPayLevel() throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		String setting = System.getProperty("cyritec.config.url");
		// Port 0 picks a free port. A backlog of 1 is enough because each request is served before
		// the next one is made.
		try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			System.setProperty("cyritec.config.url", "http://127.0.0.1:" + server.getLocalPort() + "/api/app/config");
			start();
			SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			http.setTimeZone(TimeZone.getTimeZone("GMT"));
			// the device's clock, as GameJni reads it
			String request = serveOnce(server, http.format(new Date(ShadowSystem.currentTimeMillis() - 100000)), "{\"pay_level\":\"3\"}");
			awaitConfigAnswers(1);
			assertTrue(request, request.startsWith("GET /api/app/config?"));
			assertTrue(request, request.contains("app_key=YOUR_APP_KEY") && request.contains("imsi=460001234567890")
					&& request.contains("ch_key=TEST_CHANNEL") && request.contains("vcode=1"));
			// The pay_level string "3" becomes level 3.
			assertEquals(3, GameJni.getPayLevel());
			assertTrue("offset " + GameJni.getTimeoffset(), Math.abs(GameJni.getTimeoffset() - 100) <= 2);

			// a pay_level that is no number keeps the last level
			GameJni.requestSDKConfig();
			// The server and device clocks now agree, so the offset returns to about 0, while the
			// non-numeric level leaves 3 in place.
			serveOnce(server, http.format(new Date(ShadowSystem.currentTimeMillis())), "{\"pay_level\":\"high\"}");
			awaitConfigAnswers(2);
			assertEquals(3, GameJni.getPayLevel());
			assertTrue("offset " + GameJni.getTimeoffset(), Math.abs(GameJni.getTimeoffset()) <= 2);
		} finally {
			System.setProperty("cyritec.config.url", setting);
		}
	}

	@Test
	public void deviceAndAppInfoComeFromTheDevice() {
		// start() comes first; the telephony and memory shadows are set afterwards and read by
		// each GameKit call, as the change of subscriber id near the end shows.
		GameAct act = start();
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460011234567890");
		shadowOf(tm).setDeviceId("867530900000001");
		shadowOf(tm).setSimOperatorName("China Unicom");
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 512L * 1024 * 1024;
		shadowOf((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);

		assertEquals("TEST_CHANNEL", GameKit.getMetaData("TD_CHANNEL_ID"));
		assertNull(GameKit.getMetaData("NO_SUCH_KEY"));
		assertEquals(1, GameKit.getAppVersionCode());
		assertEquals("1.0", GameKit.getAppVersionName());
		assertEquals("Cyritec Game", GameKit.getAppName());
		assertEquals("460011234567890", GameKit.getIMSIString());
		// The operator code is the first five digits of the IMSI: 460011234567890 gives 46001.
		assertEquals("46001", GameKit.getOperatorCode());
		assertEquals("867530900000001", GameKit.getIMEIString());
		assertEquals("China Unicom", GameKit.getOperatorName());
		assertNotEquals("", GameKit.getIPAddress());
		assertEquals(Build.MODEL, GameKit.getDeviceModel());
		assertEquals(Build.VERSION.RELEASE, GameKit.getOSVersion());
		assertEquals(Integer.valueOf(35), GameKit.getSDKVersion());
		// Total memory is a formatted size such as "1.5 GB", so only its shape is checked.
		assertTrue(GameKit.getTotalMemory(), GameKit.getTotalMemory().matches("[0-9.,]+ [KMGT]?B"));
		// Free memory must match the platform formatter applied to the 512 MB set above.
		assertEquals(android.text.format.Formatter.formatFileSize(act, mi.availMem), GameKit.getAvailMemory());
		assertEquals(2, GameKit.getCpuInfo().length);
		shadowOf(tm).setSubscriberId(null);
		// With no IMSI, the operator code falls back to the string unknow.
		assertEquals("unknow", GameKit.getOperatorCode());
	}

	@Test
	public void analyticsStartsWithTheManifestsIdsAndFollowsTheLifecycle() {
		start();
		game.pause();
		// onResume comes from setup and onPause from game.pause(). The ids passed to init are the
		// manifest's meta-data values.
		assertEquals("[TalkingDataGA: init appId=YOUR_TD_APP_ID channel=TEST_CHANNEL, TalkingDataGA: onResume, "
				+ "TalkingDataGA: onPause]", logs("TalkingDataGA").toString());
	}

	@Test
	public void communitySdkStartsWithTheManifestsKeysAndFollowsTheLifecycle() {
		start();
		game.pause();
		assertEquals("[KTPlay: start appKey=YOUR_KTPLAY_APP_KEY appSecret=YOUR_KTPLAY_APP_SECRET, KTPlay: onResume, "
				+ "KTPlay: onPause]", logs("KTPlay").toString());
	}

	/** A claimant for the GamePrj rules. */
	private static class Claimant extends GamePrj.GameSdkAdapter {
		final boolean music;
		/**
		 * Counts the startPay calls, so a test can see how many times each claimant was asked to
		 * pay.
		 */
		int pays;

		Claimant(boolean music) { this.music = music; }
		public boolean controlPay() { return true; }
		public void startPay(Activity a, String t, String d, String p, String price) { pays++; }
		public boolean controlMusic() { return true; }
		public boolean musicAble() { return music; }
	}

	@Test
	public void claimantRules() {
		// Cleared first, so that only these claimants answer.
		GamePrj.clearSdk();
		Claimant on = new Claimant(true);
		Claimant off = new Claimant(false);
		GamePrj.addSdk(on);
		GamePrj.addSdk(on);
		GamePrj.addSdk(off);
		// The same adapter added twice is asked to pay only once, and each distinct claimant is
		// asked, not just the first.
		GamePrj.startPay(null, "t", "d", "1", "1.00");
		assertEquals(1, on.pays);
		assertEquals(1, off.pays);
		assertTrue(GameJni.getMusicControl());
		// getMusicEnabled is true even though the claimant named off answers false.
		assertTrue(GameJni.getMusicEnabled());
	}
}
