/*
 * Checks the WeChat plug-in's answers on a Robolectric device that setUp prepares afresh before
 * each test: the app's package installed and one account with a token, a nickname and a gender.
 * Each test calls one plug-in method with a Result callback and reads back the success object or
 * the error code. Several tests break one part of the device, such as the package, the network, a
 * manifest activity or a permission, and expect that part's error. The last test follows a share
 * to the handler that the entry activity later reaches.
 */
package com.lanvotec.plugin.sns.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WXWebpageObject;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.cyritec.wxapi.WXEntryActivity;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The WeChat plug-in's jobs, called as its host calls them. */
@RunWith(RobolectricTestRunner.class)
public class WeixinPluginTest {

	/** Keeps what the plug-in hands back. */
	static class Result implements KTPluginExecutor.Callback {
		/**
		 * Stays null unless a success arrives, which lets tests prove that a failure brought no
		 * success.
		 */
		Object success;
		KTPluginError error;

		public void onExecutionSuccess(Object obj) { success = obj; }
		public void onExecutionFailure(KTPluginError err) { error = err; }
	}

	private Context context;
	private KTPluginShareSdkWX plugin;

	private void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(context.getPackageManager()).installPackage(wechat);
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		installWechat();
		AccountManager am = AccountManager.get(context);
		Account user = new Account("wxid_li", "com.tencent.mm");
		am.addAccountExplicitly(user, null, null);
		// Login hands back the token stored under snsapi_userinfo, here token-li.
		am.setAuthToken(user, "snsapi_userinfo", "token-li");
		am.setUserData(user, "nickname", "Li");
		am.setUserData(user, "gender", "m");
		plugin = new KTPluginShareSdkWX();
		// The plug-in is created after the device is ready. A test that changes the manifest calls
		// onCreate again before reading integrationError.
		plugin.onCreate(context);
	}

	private HashMap<String, Object> share(String target) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("target", target);
		params.put("title", "Top score");
		params.put("content", "I scored 900");
		params.put("url", "http://example.com/s");
		// A 512x256 image, which shares answer with a 128x64 thumbnail.
		params.put("image", Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888));
		return params;
	}

	@Test
	public void setUpFindsNoIntegrationErrors() {
		assertTrue(plugin.integrationError(context, null).isEmpty());
	}

	@Test
	public void availableWithWechatNetworkAndIntegration() {
		Result r = new Result();
		assertTrue(plugin.checkAvailability(context, null, r));
		assertNull(r.error);
	}

	@Test
	public void unavailableWithoutWechatOrNetwork() {
		shadowOf(context.getPackageManager()).removePackage("com.tencent.mm");
		Result r = new Result();
		assertFalse(plugin.checkAvailability(context, null, r));
		// Each broken part has its own code: 11001 with the package removed, and 11009 with the
		// package back but no active network.
		assertEquals(11001, r.error.code);

		installWechat();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		r = new Result();
		assertFalse(plugin.checkAvailability(context, null, r));
		assertEquals(11009, r.error.code);
	}

	@Test
	public void missingActivityOrPermissionIsNamed() {
		// Edits the package info Robolectric keeps for this app, so the plug-in's next check sees
		// a manifest without the entry activity.
		PackageInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		ActivityInfo[] activities = app.activities;
		ArrayList<ActivityInfo> kept = new ArrayList<ActivityInfo>();
		for (ActivityInfo a : activities) {
			if (!a.name.endsWith(".wxapi.WXEntryActivity")) {
				kept.add(a);
			}
		}
		app.activities = kept.toArray(new ActivityInfo[0]);
		Result r = new Result();
		assertFalse(plugin.checkAvailability(context, null, r));
		assertEquals(11002, r.error.code);
		// A missing activity and a missing permission both give 11002, and only the reason, which
		// names the missing entry, tells them apart.
		assertTrue(r.error.reason, r.error.reason.contains(".wxapi.WXEntryActivity"));

		app.activities = activities;
		ArrayList<String> perms = new ArrayList<String>(Arrays.asList(app.requestedPermissions));
		perms.remove("android.permission.GET_ACCOUNTS");
		app.requestedPermissions = perms.toArray(new String[0]);
		r = new Result();
		assertFalse(plugin.checkAvailability(context, null, r));
		assertEquals(11002, r.error.code);
		assertTrue(r.error.reason, r.error.reason.contains("android.permission.GET_ACCOUNTS"));
		plugin.onCreate(context);
		// The activities are restored, so after onCreate runs again integrationError lists exactly
		// one problem, the missing permission.
		assertEquals(1, plugin.integrationError(context, null).size());
	}

	@Test
	public void loginGivesTheDeviceUsersAccount() {
		Result r = new Result();
		assertTrue(plugin.authorize(context, null, r));
		KTSNSAccount account = (KTSNSAccount) r.success;
		assertEquals("weixin", account.getSnsId());
		assertEquals("wxid_li", account.getUserId());
		assertEquals("token-li", account.getAccessToken());
	}

	@Test
	public void loginWithoutAWechatUserFails() {
		AccountManager am = AccountManager.get(context);
		// Removing the only account leaves no user, so login gives 11006 and no success.
		am.removeAccountExplicitly(am.getAccountsByType("com.tencent.mm")[0]);
		Result r = new Result();
		plugin.authorize(context, null, r);
		assertNull(r.success);
		assertEquals(11006, r.error.code);
	}

	@Test
	public void userInfoLogsInFirstWhenNoneIsStored() {
		Result r = new Result();
		// No account is stored, yet user info comes back with the device user's id and nickname,
		// and gender m maps to 1.
		plugin.requestUserInfo(context, null, r);
		KTSNSUser user = (KTSNSUser) r.success;
		assertEquals("wxid_li", user.getUserId());
		assertEquals("Li", user.getNickname());
		assertEquals(1, user.getGender());
	}

	@Test
	public void shareGoesToWechatOrMomentsWithAFittedImage() {
		Result r = new Result();
		assertTrue(plugin.postStatus(context, share("weixin"), r));
		HashMap<?, ?> shared = (HashMap<?, ?>) r.success;
		assertEquals("Wechat", shared.get("platform"));
		assertEquals("Top score", shared.get("title"));
		assertEquals("http://example.com/s", shared.get("url"));
		Bitmap thumb = (Bitmap) shared.get("imageData");
		// 512x256 becomes 128x64: both sides are divided by 4, which keeps the 2:1 ratio.
		assertEquals(128, thumb.getWidth());
		assertEquals(64, thumb.getHeight());

		r = new Result();
		plugin.postStatus(context, share("anything else"), r);
		// Any target other than weixin that is shown here posts as WechatMoments.
		assertEquals("WechatMoments", ((HashMap<?, ?>) r.success).get("platform"));

		for (String target : new String[] {"weixin", "weixin_group"}) {
			HashMap<String, Object> params = share(target);
			// Bytes that do not decode as an image give 11003 for either target, and no success is
			// reported.
			params.put("image", "not an image".getBytes());
			r = new Result();
			plugin.postStatus(context, params, r);
			assertEquals(11003, r.error.code);
			assertNull(r.success);
		}
	}

	@Test
	public void storedAccountIsLoaded() {
		context.getSharedPreferences("ktsns_weixin", Context.MODE_PRIVATE).edit()
				.putString("userId", "wxid_wang").putString("accessToken", "token-wang").apply();
		// account reads userId and accessToken from the ktsns_weixin preferences written just
		// above.
		KTSNSAccount account = plugin.account(context, null, null);
		assertEquals("wxid_wang", account.getUserId());
		assertEquals("token-wang", account.getAccessToken());
	}

	@Test
	public void pluginInfoComesFromItsResources() {
		assertEquals("weixin", plugin.getName(context));
		assertEquals("sns", plugin.getCategory(context));
		assertEquals(100, plugin.getPriority(context));
		assertEquals("1.0", plugin.getVersion(context));
		assertEquals("China", plugin.region(context, null, null));
		assertEquals("jpeg", plugin.property(context, "image.type"));
		// The info values come from the plug-in's resources, the ids that WXRes resolves.
		assertEquals("[weixin, weixin_group]", Arrays.toString(plugin.shareableTargets(context, null, null)));
		assertEquals("WeChat", plugin.localizedName(context));
		HashMap<String, Object> moments = new HashMap<String, Object>();
		moments.put("target", "weixin_group");
		assertEquals("WeChat Moments", plugin.localizedName(context, moments, null));
		assertNotNull(plugin.localizedIcon(context, moments, null));

		HashMap<String, Object> unknown = new HashMap<String, Object>();
		unknown.put("target", "qq");
		// An unknown target falls back to the plain name and has no icon.
		assertEquals("WeChat", plugin.localizedName(context, unknown, null));
		assertNull(plugin.localizedIcon(context, unknown, null));
	}

	@Test
	public void messageFromWechatReachesTheLatestSharesHandler() {
		for (String target : new String[] {"weixin", "weixin_group"}) {
			plugin.postStatus(context, share(target), new Result());
			// The ext-info extra carries the target. The handler set by the share logs "info:
			// <target>" when the entry activity passes the message on.
			Intent intent = new Intent(context, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, target);
			Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
			boolean handled = false;
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KTPluginShareSdkWX")) {
				handled |= ("info: " + target).equals(item.msg);
			}
			assertTrue(handled);
			WXMediaMessage webpage = new WXMediaMessage();
			webpage.mediaObject = new WXWebpageObject();
			// Also feeds the latest handler a webpage message directly; the test needs only that
			// this call returns.
			WXMessageHolder.messageHandler.handleMessage(webpage);
		}
	}
}
