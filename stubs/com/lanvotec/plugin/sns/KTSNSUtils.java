/*
 * Working replacement for the KTPlay framework's SNS helpers (the framework is not to be had here):
 * the host keeps each SNS's account in SharedPreferences named "ktsns_" + the SNS's name.
 */
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.content.SharedPreferences;

public class KTSNSUtils {
	/** Returns null when no account is stored for snsId. */
	public static KTSNSAccount loadAccount(Context context, String snsId) {
		SharedPreferences sp = context.getSharedPreferences("ktsns_" + snsId, Context.MODE_PRIVATE);
		if (!sp.contains("userId")) {
			return null;
		}
		KTSNSAccount account = new KTSNSAccount();
		account.setSnsId(snsId);
		account.setUserId(sp.getString("userId", null));
		account.setAccessToken(sp.getString("accessToken", null));
		account.setAccessTokenSecret(sp.getString("accessTokenSecret", null));
		account.setTokenExitTime(sp.getString("tokenExitTime", null));
		return account;
	}
}
