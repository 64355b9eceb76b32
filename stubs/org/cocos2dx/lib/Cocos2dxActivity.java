/*
 * Stand-in for the Cocos2d-x engine's activity, which cannot be had here. It does the one part the
 * game's Java side relies on: it makes itself the helper's activity and shows a plain view where the
 * engine would put its GL surface. No engine, scene or renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(new FrameLayout(this));
	}
}
