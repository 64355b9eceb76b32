package com.cyritec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android creates GameApp from the manifest and launches GameAct, whose log is printed;
 * then the game is paused, resumed and destroyed. Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
		// give the SDK config request a moment to answer
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		game.pause().resume().pause().stop().destroy();
	}
}
