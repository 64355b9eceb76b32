/*
 * Stand-in for a ShareSDK platform (sign-in service, not to be had here). Login signs in the
 * device's WeChat user: the first account of type "com.tencent.mm" in the AccountManager, with its
 * "snsapi_userinfo" token and its "nickname", "gender" and "icon" data; with none, login fails
 * through onError. Share answers onComplete with what it was given to share.
 */
package cn.sharesdk.framework;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;
	/** A WeChat access token lasts two hours. */
	private static final long TOKEN_LIFE_MS = 2 * 60 * 60 * 1000L;

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(db.getToken());
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		AccountManager am = AccountManager.get(context);
		Account[] accounts = am.getAccountsByType("com.tencent.mm");
		if (accounts.length == 0) {
			listener.onError(this, ACTION_AUTHORIZING, new Throwable("no WeChat user is signed in on this device"));
			return;
		}
		Account a = accounts[0];
		db.putAccount(a.name, am.peekAuthToken(a, "snsapi_userinfo"), am.getUserData(a, "nickname"),
				am.getUserData(a, "gender"), am.getUserData(a, "icon"), System.currentTimeMillis() + TOKEN_LIFE_MS);
		listener.onComplete(this, ACTION_AUTHORIZING, null);
	}

	public void share(ShareParams sp) {
		HashMap<String, Object> res = new HashMap<String, Object>(sp.values);
		res.put("platform", name);
		listener.onComplete(this, ACTION_SHARE, res);
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) { values.put("title", title); }
		public void setText(String text) { values.put("text", text); }
		public void setShareType(int shareType) { values.put("shareType", shareType); }
		public void setUrl(String url) { values.put("url", url); }
		public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
		public void setImageData(Bitmap imageData) { values.put("imageData", imageData); }
	}
}
