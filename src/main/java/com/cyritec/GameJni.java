/*
 * Static bridge between the game engine and Android. Pay, toast, more-games and exit-confirm
 * requests are posted to the UI thread and routed through GamePrj to the SDKs, while pay results
 * and exit are posted to the GL thread as native calls. requestSDKConfig fetches a remote config
 * asynchronously and fills the offset and pay-level statics that the getters return; until a
 * response arrives the getters return the defaults.
 */
package com.cyritec;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class GameJni {

    /**
     * Pay state codes; payCallback forwards its success int to native unchanged as the payState
     * argument.
     */
    public static int PAY_STATE_SUCCESS = 1;
    public static int PAY_STATE_FAILED = 2;
    public static int PAY_STATE_CANCEL = 3;
    public static int PAY_STATE_UNKOWN = 4;

    /**
     * Device clock minus server clock in seconds, taken from the config response's Date header; 0
     * until then.
     */
    private static long timeoffset = 0;
    /**
     * Defaults to 2 and is replaced only when the config response holds a numeric pay_level.
     */
    private static int payLevel = 2;

    // show pay
    static void showPay(final String payTitle,
                        final String payDesc, final String payPointNum,
                        final String payPriceString) {
        // Posted to the UI thread, so this returns at once; each pay-claiming SDK is then called
        // there.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                GamePrj.startPay(Cocos2dxHelper.getActivity(), payTitle, payDesc,
                        payPointNum, payPriceString);
            }
        });
    }

    // show toast
    static void showToast(final String message) {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                GameKit.showToast(message);
            }
        });
    }

    // get more game
    static void getMoreGame() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                GamePrj.moreGame(Cocos2dxHelper.getActivity());
            }
        });
    }

    // dialog confirm exit game
    static void showExitConfirm() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                GamePrj.exitGame(Cocos2dxHelper.getActivity());
            }
        });
    }

    /**
     * True when any registered SDK claims music control; getMusicEnabled then reports the first
     * such SDK's answer, or false when none claims it.
     */
    static boolean getMusicControl() {
        return GamePrj.controlMusic();
    }

    static boolean getMusicEnabled() {
        return GamePrj.musicAble();
    }
    
    static long getTimeoffset() {
        return timeoffset;
    }

    static int getPayLevel() {
        return payLevel;
    }

    // cpp callback pay methord
    public static void payCallback(final String payPointNum, final int success, final int callbackId) {
        // Posted to the GL thread so the native callback runs on the engine's thread, not the
        // caller's.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativePayCallBack(payPointNum, success, callbackId);
            }
        });
    }

    static native void nativePayCallBack(String payPointNum, int payState, int callbackId);

    public static void exitGame() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                nativeExitGame();
            }
        });
    }

    static native void nativeExitGame();

    public static void requestSDKConfig() {
        // A setting, so that runs and tests can point the request at this machine.
        String url = System.getProperty("cyritec.config.url", "https://api.upay360.cn/api/app/config");
        Log.i("gamelog", "config url = " + url);
        String appkey = "YOUR_APP_KEY";
        // The IMSI is sent twice, raw as imsi and with an "imsi:" prefix as iccid; a null IMSI
        // becomes the text "imsi:null" in iccid.
        String iccid = "imsi:" + GameKit.getIMSIString();
        String imsi = GameKit.getIMSIString();
        String ch_key = "TEST_CHANNEL";
        String vcode = GameKit.getAppVersionCode() + "";

        RequestParams params = new RequestParams();
        params.put("app_key", appkey);
        params.put("iccid", iccid);
        params.put("imsi", imsi);
        params.put("ch_key", ch_key);
        params.put("vcode", vcode);
        AsyncHttpClient client = new AsyncHttpClient();
        // The request is asynchronous; the statics change only when a successful JSON response
        // arrives.
        client.get(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                // Names are compared case-sensitively with "Date", and if several match the last
                // wins. Example: device at 1000 s and server at 990 s gives timeoffset 10. If
                // parsing fails, str2Seconds returns 0 and the offset becomes the whole device
                // time.
                for (int i = 0; i < headers.length; i++) {
                    if ("Date".equals(headers[i].getName())) {
                        long deviceSeconds = System.currentTimeMillis() / 1000;
                        timeoffset = deviceSeconds - str2Seconds(headers[i].getValue());
                    }
                }
                try {
                    // A missing key keeps the current value, and a non-numeric value throws into
                    // the empty catch, also keeping it.
                    if (response.has("pay_level")) {
                        payLevel = Integer.parseInt(response.getString("pay_level"));
                    }
                } catch (Exception e) {

                }
                Log.i("gamelog", "timeoffset = " + timeoffset);
                Log.i("gamelog", "response = " + response.toString());
                Log.i("gamelog", "paylevel = " + payLevel);
                super.onSuccess(statusCode, headers, response);
            }

        });
    }

    /**
     * Parses an HTTP-style date (weekday, day, month name, year, time, zone) into epoch seconds,
     * dropping milliseconds by integer division; Locale.US keeps English names parseable whatever
     * the device language. Returns 0 after logging when parsing fails.
     */
    private static long str2Seconds(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        long seconds = 0;
        try {
            Date sdfTime = sdf.parse(strTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdfTime);
            seconds = cal.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            Log.e("gamelog", e.toString());
        }
        return seconds;
    }
}
