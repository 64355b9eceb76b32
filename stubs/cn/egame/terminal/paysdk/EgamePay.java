/*
 * Stand-in for the Egame billing SDK (billing service, not to be had here). It charges nothing:
 * every pay answers unpaid (payFailed) unless a test's own call to answerPaid(true) says otherwise.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	/** Error code given with an unpaid answer. */
	public static final int UNPAID = -1;
	private static boolean paid;

	/** For tests only: makes the next pays answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params);
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, UNPAID);
		}
	}
}
