/*
 * Stand-in for ShareSDK's entry point (sign-in service, not to be had here).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
