/*
 * Stand-in for ShareSDK's WeChat platform (sign-in service, not to be had here): its name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
