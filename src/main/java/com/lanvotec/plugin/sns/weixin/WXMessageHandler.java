/*
 * Defines one callback that receives a WeChat media message to process.
 */
package com.lanvotec.plugin.sns.weixin;

import cn.sharesdk.wechat.utils.WXMediaMessage;

public interface WXMessageHandler {
	public void handleMessage(WXMediaMessage msg);
}
