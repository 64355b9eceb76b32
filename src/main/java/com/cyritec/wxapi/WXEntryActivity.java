package com.cyritec.wxapi;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lanvotec.plugin.sns.weixin.WXMessageHolder;

/**
 * WeChat starts this activity with a message; it goes to the handler set by the latest share.
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (WXMessageHolder.messageHandler != null) {
			WXMessageHolder.messageHandler.handleMessage(msg);
		}
	}
}
