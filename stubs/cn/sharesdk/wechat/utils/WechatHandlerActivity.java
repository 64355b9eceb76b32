/*
 * Stand-in for ShareSDK's WeChat handler activity (sign-in service, not to be had here). WeChat
 * launches the app's .wxapi.WXEntryActivity, a subclass of this one; an app message's extra info
 * comes as the intent extra EXTRA_EXT_INFO and reaches onShowMessageFromWXReq.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_EXT_INFO = "wx_ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra(EXTRA_EXT_INFO);
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
