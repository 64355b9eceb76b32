package com.cyritec.sdk;

import android.app.Activity;

import com.cyritec.GameJni;
import com.cyritec.GamePrj;

/**
 * Asks the server for the SDK config once the game activity exists.
 */
public class JniUsed extends GamePrj.GameSdkAdapter {

	@Override
	public void onCreate(Activity activity) {
		GameJni.requestSDKConfig();
	}
}
