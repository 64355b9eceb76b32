/*
 * Sends the game's pay, more-games and exit requests to the Egame billing SDK, and each of the
 * three control methods claims its job by returning true. onCreate initialises the SDK with the
 * activity once it exists. startPay packs the pay point, description and price into the SDK's
 * parameter map. Each of the listener's three outcomes becomes one GameJni.payCallback with the
 * matching state. exitGame ends the game only when the SDK's exit callback reports a confirmed
 * exit.
 */
package com.cyritec.sdk;

import android.app.Activity;
import android.util.Log;

import com.cyritec.GameJni;
import com.cyritec.GamePrj;

import cn.egame.terminal.paysdk.CheckTool;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles pay, more games and exit through the Egame billing SDK. No callback id reaches
 * startPay, so every pay result goes back with callback id 0.
 */
public class EgamePayUsed extends GamePrj.GameSdkAdapter {

	@Override
	public void onCreate(Activity activity) {
		EgamePay.init(activity);
	}

	@Override
	public boolean controlPay() {
		return true;
	}

	@Override
	public void startPay(Activity activity, String payTitle, String payDesc,
			final String payPointNum, String payPriceString) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The pay point number is sent as the tool alias, and the listener keeps it as a final
		// capture so that each answer names the purchase it belongs to.
		params.put("toolsAlias", payPointNum);
		params.put("toolsDesc", payDesc);
		params.put("toolsPrice", payPriceString);
		EgamePay.pay(activity, params, new EgamePayListener() {
			public void paySuccess(Map<String, String> params) {
				GameJni.payCallback(payPointNum, GameJni.PAY_STATE_SUCCESS, 0);
			}

			public void payFailed(Map<String, String> params, int errorCode) {
				Log.i("gamelog", "pay failed " + payPointNum + " error " + errorCode);
				GameJni.payCallback(payPointNum, GameJni.PAY_STATE_FAILED, 0);
			}

			public void payCancel(Map<String, String> params) {
				GameJni.payCallback(payPointNum, GameJni.PAY_STATE_CANCEL, 0);
			}
		});
	}

	@Override
	public boolean controlMoreGame() {
		return true;
	}

	@Override
	public void moreGame(Activity activity) {
		CheckTool.more(activity);
	}

	@Override
	public boolean controlExitGame() {
		return true;
	}

	@Override
	public void exitGame(Activity activity) {
		CheckTool.exit(activity, new CheckTool.ExitCallBack() {
			public void exit() {
				GameJni.exitGame();
			}

			public void cancel() {
				Log.i("gamelog", "exit cancelled");
			}
		});
	}
}
