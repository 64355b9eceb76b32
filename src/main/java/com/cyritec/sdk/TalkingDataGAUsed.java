package com.cyritec.sdk;

import android.app.Activity;

import com.cyritec.GameKit;
import com.cyritec.GamePrj;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Starts analytics with the app id and channel from the manifest's meta-data.
 */
public class TalkingDataGAUsed extends GamePrj.GameSdkAdapter {

	@Override
	public void onCreate(Activity activity) {
		TalkingDataGA.init(activity, GameKit.getMetaData("TD_APP_ID"),
				GameKit.getMetaData("TD_CHANNEL_ID"));
	}

	@Override
	public void onResume(Activity activity) {
		TalkingDataGA.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		TalkingDataGA.onPause(activity);
	}
}
