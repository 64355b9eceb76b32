/*
 * At process start, registers four SDK bridges in a fixed order and passes them the Application;
 * GamePrj later dispatches to them in this order.
 */
package com.cyritec;

import android.app.Application;

import com.cyritec.sdk.EgamePayUsed;
import com.cyritec.sdk.JniUsed;
import com.cyritec.sdk.KTPlayUsed;
import com.cyritec.sdk.TalkingDataGAUsed;

public class GameApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The static list is emptied first, so registration starts from nothing.
		GamePrj.clearSdk();
		GamePrj.addSdk(new KTPlayUsed());
		GamePrj.addSdk(new TalkingDataGAUsed());
		GamePrj.addSdk(new JniUsed());
		GamePrj.addSdk(new EgamePayUsed());
		GamePrj.onCreate(this);
	}
}
