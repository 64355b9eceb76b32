/*
 * Stand-in for ShareSDK's per-platform store (sign-in service, not to be had here): the signed-in
 * user, kept in SharedPreferences named "sharesdk_" + the platform's name.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences sp;

	PlatformDb(Context context, String platformName) {
		sp = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	void putAccount(String userId, String token, String userName, String gender, String icon, long expiresTime) {
		sp.edit().putString("userId", userId).putString("token", token).putString("userName", userName)
				.putString("gender", gender).putString("icon", icon).putLong("expiresTime", expiresTime).apply();
	}

	void removeAccount() {
		sp.edit().clear().apply();
	}

	public String getUserId() { return sp.getString("userId", null); }
	public String getToken() { return sp.getString("token", null); }
	/** WeChat's OAuth 2 login has no token secret. */
	public String getTokenSecret() { return ""; }
	public long getExpiresTime() { return sp.getLong("expiresTime", 0); }
	public String getUserName() { return sp.getString("userName", null); }
	public String getUserGender() { return sp.getString("gender", null); }
	public String getUserIcon() { return sp.getString("icon", null); }
}
