/*
 * Working replacement for the KTPlay framework's system helpers (the framework is not to be had
 * here).
 */
package com.lanvotec.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysUtils {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Returns the permissions that the app's manifest does not request. */
	public static List<String> checkPerssion(Context context, String[] permissions) {
		List<String> requested = new ArrayList<String>();
		try {
			String[] perms = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (perms != null) {
				requested = Arrays.asList(perms);
			}
		} catch (PackageManager.NameNotFoundException e) {
			KTLog.e("SysUtils", "checkPerssion", e);
		}
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (!requested.contains(p)) {
				missing.add(p);
			}
		}
		return missing;
	}
}
