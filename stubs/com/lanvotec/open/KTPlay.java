/*
 * Stand-in for the KTPlay community SDK's entry point (the community service, not to be had here):
 * it logs what it is given and connects to nothing.
 */
package com.lanvotec.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class KTPlay {
	public static void startWithAppKey(Context context, String appKey, String appSecret) {
		Log.i("KTPlay", "start appKey=" + appKey + " appSecret=" + appSecret);
	}

	public static void onResume(Activity activity) {
		Log.i("KTPlay", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("KTPlay", "onPause");
	}
}
