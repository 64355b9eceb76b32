/*
 * Holds one static WXMessageHandler; doPostStatus replaces it on every post.
 */
package com.lanvotec.plugin.sns.weixin;

public class WXMessageHolder {
	public static WXMessageHandler messageHandler;
}
