package com.cyritec.sdk;

import android.app.Activity;

import com.cyritec.GameKit;
import com.cyritec.GamePrj;
import com.lanvotec.open.KTPlay;

/**
 * Starts the community SDK with the app key and secret from the manifest's meta-data.
 */
public class KTPlayUsed extends GamePrj.GameSdkAdapter {

	@Override
	public void onCreate(Activity activity) {
		KTPlay.startWithAppKey(activity, GameKit.getMetaData("KTPLAY_APP_KEY"),
				GameKit.getMetaData("KTPLAY_APP_SECRET"));
	}

	@Override
	public void onResume(Activity activity) {
		KTPlay.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		KTPlay.onPause(activity);
	}
}
