/*
 * Stand-in for WeChat's web page message object (sign-in service, not to be had here).
 */
package cn.sharesdk.wechat.utils;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
}
