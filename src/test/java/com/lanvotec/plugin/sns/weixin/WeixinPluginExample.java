/*
 * Runs the WeChat plug-in end to end on a Robolectric device and prints each answer instead of
 * asserting it. First it sets the device up the way the plug-in checks it: the app's package
 * installed, and a signed-in account with a token, a nickname and a gender. It then creates the
 * plug-in, prints its integration errors and descriptive info, and checks availability. Login,
 * user info and one share per shareable target follow, each answered through the printing
 * callback. Removing the package at the end shows the unavailable answer.
 */
package com.lanvotec.plugin.sns.weixin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plug-in's example: does its host's part and prints each answer.
 * Run: mvn -q test -Dtest=WeixinPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinPluginExample {

	private static KTPluginExecutor.Callback print(final String what) {
		return new KTPluginExecutor.Callback() {
			public void onExecutionSuccess(Object obj) {
				// A successful share answers with a map, which is reduced to the platform, title,
				// url and the thumbnail's size; other answers print as they are.
				if (obj instanceof Map) {
					Map<?, ?> shared = (Map<?, ?>) obj;
					Bitmap thumb = (Bitmap) shared.get("imageData");
					obj = shared.get("platform") + ": title=" + shared.get("title") + " url=" + shared.get("url")
							+ " thumbnail=" + thumb.getWidth() + "x" + thumb.getHeight();
				}
				System.out.println(what + " succeeded: " + obj);
			}

			public void onExecutionFailure(KTPluginError error) {
				System.out.println(what + " failed: " + error);
			}
		};
	}

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();

		// the device: WeChat installed, with a signed-in user
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(context.getPackageManager()).installPackage(wechat);
		AccountManager am = AccountManager.get(context);
		Account user = new Account("wxid_example", "com.tencent.mm");
		am.addAccountExplicitly(user, null, null);
		// The token is stored under snsapi_userinfo, the type that login hands back as the
		// account's access token.
		am.setAuthToken(user, "snsapi_userinfo", "example-token");
		am.setUserData(user, "nickname", "Example Player");
		am.setUserData(user, "gender", "m");

		KTPluginShareSdkWX plugin = new KTPluginShareSdkWX();
		plugin.onCreate(context);
		System.out.println("integration errors: " + plugin.integrationError(context, null));
		System.out.println("plug-in: " + plugin.getName(context) + ", " + plugin.getCategory(context)
				+ ", priority " + plugin.getPriority(context) + ", version " + plugin.getVersion(context)
				+ ", targets " + Arrays.toString(plugin.shareableTargets(context, null, null)));
		System.out.println("available: " + plugin.checkAvailability(context, null, print("availability")));

		plugin.authorize(context, null, print("login"));
		plugin.requestUserInfo(context, null, print("user info"));

		// The same 640x480 image is shared to each target, and each share's answer carries its own
		// smaller thumbnail.
		Bitmap image = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.rgb(46, 160, 60));
		for (String target : plugin.shareableTargets(context, null, null)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("target", target);
			params.put("title", "New high score");
			params.put("content", "I reached level 12");
			params.put("url", "http://localhost/score/12");
			params.put("image", image);
			plugin.postStatus(context, params, print("share to " + target));
		}

		shadowOf(context.getPackageManager()).removePackage("com.tencent.mm");
		// The package is gone now, so this availability check reports a failure through the
		// callback.
		plugin.checkAvailability(context, null, print("availability without WeChat"));
	}
}
