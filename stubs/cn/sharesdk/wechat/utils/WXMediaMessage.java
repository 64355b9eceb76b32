/*
 * Stand-in for WeChat's media message (sign-in service, not to be had here).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
