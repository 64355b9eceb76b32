/*
 * Stand-in for the Cocos2d-x engine's helper: it keeps the engine activity and runs GL-thread work
 * on one thread of its own, named "GLThread", in place of the engine's renderer thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxHelper {
	private static Activity activity;
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	static void init(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void runOnGLThread(Runnable r) {
		glThread.execute(r);
	}
}
