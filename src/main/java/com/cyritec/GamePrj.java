/*
 * Holds a static, ordered list of GameSdk instances and fans each call out to it. Lifecycle calls
 * reach every SDK in registration order; pay, more-games and exit reach every SDK whose matching
 * control method returns true, and music questions are answered by the first SDK that claims
 * music. GameSdkAdapter supplies no-op defaults so an SDK overrides only what it handles.
 */
package com.cyritec;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class GamePrj {
		
	/**
	 * Each control method tells the dispatcher whether this SDK handles the matching action; the
	 * action method is called only when it returns true.
	 */
	public static interface GameSdk {
        public void onCreate(Application application);
        public void onOutset(Activity activity);
        public void onCreate(Activity activity);
        public void onPause(Activity activity);
        public void onResume(Activity activity);
        public void onDestroy(Activity activity);

        public boolean controlPay();
        public void startPay(final Activity activity,final String payTitle,
    			final String payDesc, final String payPointNum,
    			final String payPriceString);
 
        public boolean controlMoreGame();
        public void moreGame(final Activity activity);

        public boolean controlExitGame();
        public void exitGame(final Activity activity);
 
        public boolean controlMusic();
        public boolean musicAble();
    }

    /**
     * Every control method returns false, so a subclass takes no pay, more-games, exit or music
     * role until it overrides one.
     */
    public static class GameSdkAdapter
            implements GameSdk {
        public void onCreate(Application application) {	}
        public void onOutset(Activity activity){ }
        public void onCreate(Activity activity){ }
        public void onPause(Activity activity){ }
        public void onResume(Activity activity){ }
        public void onDestroy(Activity activity){ }

        @Override
        public boolean controlPay() {
            return false;
        }

        @Override
        public void startPay(Activity activity, String payTitle,
                String payDesc, String payPointNum, String payPriceString) {
        }

        @Override
        public boolean controlMoreGame() {
            return false;
        }

        @Override
        public void moreGame(Activity activity) {
        }

        @Override
        public boolean controlExitGame() {
            return false;
        }

        @Override
        public void exitGame(Activity activity) {
        }

        @Override
        public boolean controlMusic() {
            return false;
        }

        @Override
        public boolean musicAble() {
            return false;
        }
    }
	
    /**
     * Registration order is dispatch order for every fan-out below.
     */
    private static final ArrayList<GameSdk> sdks=new ArrayList<GameSdk>();

    public static void addSdk(GameSdk gs) {
        // contains compares with equals, so an instance already present, or one equal to it, is
        // not added twice.
        if (!sdks.contains(gs)) {
            sdks.add(gs);
        }
    }

    public static void clearSdk() {
        sdks.clear();
    }

    public static void onCreate(Application application) {
        // The size is read once, so an SDK added during this loop is not called in this pass.
        int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onCreate(application);
        }
    }

    public static void onOutset(Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onOutset(activity);
        }
    }

    public static void onCreate(Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onCreate(activity);
        }
    }

    public static void onPause(Activity activity) {

        int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onResume(activity);
        }
    }
    
    public static void onDestroy(Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	sdks.get(i).onDestroy(activity);
        }
    }

    public static void startPay(final Activity activity,
			final String payTitle, final String payDesc,
			final String payPointNum, final String payPriceString) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	// Every SDK that claims pay gets the request, so if two claim it, both start a payment
        	// in list order.
        	if (sdks.get(i).controlPay()) {
        		sdks.get(i).startPay(activity, payTitle, payDesc, payPointNum, payPriceString);
        	}
        }
	}
    
    public static void moreGame(final Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	if (sdks.get(i).controlMoreGame()) {
        		sdks.get(i).moreGame(activity);
        	}
        }
    }
    
    public static void exitGame(final Activity activity) {
    	int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	if (sdks.get(i).controlExitGame()) {
        		sdks.get(i).exitGame(activity);
        	}
        }
    }
 
    public static boolean musicAble() {
        int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	// Only the first SDK that claims music decides. Example: for A (no claim), B (claims,
        	// musicAble false), C (claims, true) the answer is B's false and C is never asked.
        	// With no claimant the result is false.
        	if (sdks.get(i).controlMusic()) {
        		return sdks.get(i).musicAble();
        	}
        }
        return false;
    }
 
    public static boolean controlMusic() {
        int size = sdks.size();
        for (int i=0; i<size; ++i) {
        	// True as soon as any SDK claims music; an empty list gives false.
        	if (sdks.get(i).controlMusic()) {
        		return true;
        	}
        }
        return false;
    }
}
