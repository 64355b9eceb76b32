/*
 * Forwards the game activity's create, pause, resume and destroy callbacks to every registered SDK
 * through GamePrj.
 */
package com.cyritec;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SDKs get onOutset before the engine activity is built and onCreate after it.
		GamePrj.onOutset(this);
		super.onCreate(savedInstanceState);
		GamePrj.onCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GamePrj.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GamePrj.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GamePrj.onDestroy(this);
	}
}
