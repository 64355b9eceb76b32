/*
 * Working replacement for the KTPlay framework's log (the framework is not to be had here).
 */
package com.lanvotec.util;

import android.util.Log;

public class KTLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
