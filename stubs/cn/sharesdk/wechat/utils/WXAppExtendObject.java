/*
 * Stand-in for WeChat's app message object (sign-in service, not to be had here): the extra info an
 * app put in a message that WeChat hands back.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
