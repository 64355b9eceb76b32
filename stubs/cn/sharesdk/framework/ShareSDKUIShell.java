/*
 * Stand-in for ShareSDK's UI shell activity (sign-in service, not to be had here): the app declares
 * it, and the WeChat plug-in checks that it does.
 */
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDKUIShell extends Activity {
}
