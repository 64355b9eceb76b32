/*
 * Connects the plugin framework to WeChat through the ShareSDK library. It checks that the host
 * app declares the needed activities and permissions, authorizes an account, reads the user
 * profile, and shares a link with a title, text and image to chat or to Moments. authorize and
 * postStatus first run checkAvailability, which tests for the installed app, then the network,
 * then integration. They then hand the work to private helpers that set a PlatformActionListener
 * and start the ShareSDK action. Outcomes reach the caller through KTPluginExecutor dispatch calls
 * on its callback, and doPostStatus replaces the static WXMessageHolder handler on every post.
 */
package com.lanvotec.plugin.sns.weixin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTPluginSnsBase;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.weixin.res.WXRes;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;
import com.lanvotec.util.bitmap.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KTPluginShareSdkWX extends KTPluginSnsBase {

    /**
     * Activity names the host manifest must declare; hasActivity matches by suffix, so the entry
     * starting with a dot fits under any package prefix.
     */
    private static final String[] activityNames = {"cn.sharesdk.framework.ShareSDKUIShell", ".wxapi.WXEntryActivity"};
    /**
     * Manifest permissions passed to SysUtils.checkPerssion; any it reports as not set are
     * gathered into a single integration error.
     */
    private static final String[] permissions = {"android.permission.GET_TASKS",
            "android.permission.INTERNET",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.MANAGE_ACCOUNTS",
            "android.permission.GET_ACCOUNTS"};
    /**
     * Built lazily on the first property call and kept for the life of this plugin instance.
     */
    private HashMap<String, Object> properties;
    /**
     * Integration errors found in onCreate; stays null until onCreate has run.
     */
    private ArrayList<KTPluginError> initErrors;

    @Override
    public void onCreate(Context context) {
        // WXRes.init runs before checkIntegration, which reads WXRes string ids; with a null
        // callback nothing is dispatched and every error found is kept in the list.
        WXRes.init(context);
        initErrors = checkIntegration(context, null);
    }

    @Override
    public boolean authorize(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {

        // When a callback was given, checkAvailability has already dispatched the error, so this
        // only returns false.
        if (!checkAvailability(context, null, callback)) {
            return false;
        }

        KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.authorize");
        startAuthorization(context, callback);
        return true;
    }

    private void startAuthorization(final Context context, final KTPluginExecutor.Callback callback) {

        // Any stored account is removed first, so each call runs a fresh login instead of reusing
        // a saved token.
        final Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        if(platform.isValid()){
            platform.removeAccount();
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                KTLog.e("KTPluginShareSdkWX", "KTPluginShareSdk.authorize error: " + throwable.getMessage());

                // The throwable's message becomes the failure reason of code 11006.
                KTPluginExecutor.dispatchExecutionFailure(callback,
                        new KTPluginError(11006, "", throwable.getMessage(), "", context));
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> result) {

                // A non-null result map from ShareSDK goes to the caller as is; otherwise the
                // account is rebuilt from the platform's stored PlatformDb.
                if (result != null) {
                    KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.authorize success !" + result);
                    KTPluginExecutor.dispatchExecutionSuccess(callback, result);
                } else {
                    KTPluginExecutor.dispatchExecutionSuccess(callback, parseAccount(context, platform.getDb(), callback));
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {
                KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.authorize cancel !");
                // Cancellation uses code 11005 with empty text fields and no context.
                KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(11005, "", "", "", ""));
            }
        });

        // Starts the login flow; the listener set above delivers the outcome later.
        platform.authorize();
    }

    /**
     * The account object is returned in every case, left empty for a map, for null or for any
     * other type, and partly filled if reading the PlatformDb throws midway.
     */
    private KTSNSAccount parseAccount(Context context, Object dataObj, final KTPluginExecutor.Callback callback) {

        KTSNSAccount account = new KTSNSAccount();

        if (dataObj != null) {
            // A map is only logged; none of its fields are copied into the account.
            if (dataObj instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> data = (HashMap<String, Object>) dataObj;
                KTLog.d("KTPluginShareSdkWX", "parseAccesstoken.daraobj" + data);

            } else if (dataObj instanceof PlatformDb) {

                try {
                    PlatformDb data = (PlatformDb) dataObj;
                    account.setSnsId(getName(context));

                    account.setUserId(data.getUserId());
                    account.setAccessToken(data.getToken());
                    account.setAccessTokenSecret(data.getTokenSecret());
                    // The numeric expiry time is stored as text by appending an empty string.
                    account.setTokenExitTime(data.getExpiresTime() + "");
                } catch (Exception e) {
                    KTLog.e("KTPluginShareSdkWX", "parseAccesstoken error", e);
                }
            }

        } else {
            // For null data, failure 11002 is dispatched when a callback exists, yet the empty
            // account is still returned.
            String description = context.getString(WXRes.string.auth_fail_description);
            String failureReason = context.getString(WXRes.string.auth_fail_reason);
            KTPluginError ktError = new KTPluginError(
                    11002, description, failureReason, "", context);
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            }
        }

        return account;
    }

    @Override
    public void clearAuthorization(Context context, HashMap params, KTPluginExecutor.Callback callback) {
    }

    @Override
    public void requestUserInfo(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {

        KTLog.d("KTPluginShareSdkWX", "requestUserInfo");

        // No availability check runs here, unlike authorize and postStatus.
        fetchUserInfo(context, params, callback);
    }

    /**
     * Reads the user from ShareSDK's stored PlatformDb, and runs a login first when no user id is
     * stored.
     */
    private void fetchUserInfo(final Context context, final HashMap params, final KTPluginExecutor.Callback callback) {

        final Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);

        PlatformDb db = platform.getDb();
        // After a successful login the user is read again from the platform's PlatformDb; the
        // object passed to onExecutionSuccess is not used.
        if (db == null || TextUtils.isEmpty(db.getUserId())) {
            KTLog.d("KTPluginShareSdkWX", "db null, doAuthorize!");
            startAuthorization(context, new KTPluginExecutor.Callback() {
                @Override
                public void onExecutionSuccess(Object obj) {

                    KTSNSUser user = toSnsUser(context, platform.getDb());
                    KTPluginExecutor.dispatchExecutionSuccess(callback, user);
                }

                @Override
                public void onExecutionFailure(KTPluginError obj) {

                    KTLog.e("KTPluginShareSdkWX", "doAuthorize fail!");
                    KTPluginExecutor.dispatchExecutionFailure(callback, obj);
                }
            });
        } else {
            // A stored user id lets the profile be returned at once from the cached PlatformDb.
            KTSNSUser user = toSnsUser(context, platform.getDb());
            KTPluginExecutor.dispatchExecutionSuccess(callback, user);
            KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.authorize success !" + user);
        }

    }

    @Override
    public boolean postStatus(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {

        if (!checkAvailability(context, null, callback)) {
            return false;
        }

        KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.postStatus");
        doPostStatus(context, params, callback);
        return true;

    }

    /**
     * Fills a ShareSDK ShareParams from the params keys target, title, content, url and image,
     * then picks the platform from target and starts the share. Missing keys are only logged, so
     * the share goes on with whatever was set.
     */
    private void doPostStatus(final Context context, HashMap params, final KTPluginExecutor.Callback callback) {

        final Platform.ShareParams sp = new Platform.ShareParams();

        Resources res = context.getResources();

        String target = (String) params.get("target");
        // A missing target is only logged; null then fails the equals test below and selects the
        // Moments branch.
        if (target == null) {
            KTLog.e("KTPluginShareSdkWX", res.getString(WXRes.string.target_missing));
        }

        String strWeixin = res.getString(WXRes.string.target_weixin);

        Object title = params.get("title");
        Object content = params.get("content");
        Object statusUrl = params.get("url");
        Object image = params.get("image");

        // Title and text are set only when title, content and url are all present, while url is
        // set in both branches below even when it is null.
        if (title == null || content == null || statusUrl == null) {
            KTLog.e("KTPluginShareSdkWX", res.getString(WXRes.string.params_missing));
        } else {
            sp.setTitle((String) title);
            sp.setText((String) content);
        }

        String platFormStr;

        KTLog.d("KTPluginShareSdkWX", "doPostStatus.target: " + target);
        // Only an exact match with the chat target string picks chat; any other value, null
        // included, falls to the Moments branch.
        if (strWeixin.equals(target)) {

            KTLog.d("KTPluginShareSdkWX", "weixin share");

            sp.setShareType(4);// 设置分享类型
            sp.setUrl((String) statusUrl);// 设置分享链接

            // A String image is passed on unchanged as a file path. Any other object goes through
            // prepareImage, and when that yields null the method returns before a listener is set
            // or share is called.
            if (image != null) {
                if (image instanceof String) {
                    String imgPath = (String) image;
                    sp.setImagePath(imgPath);
                } else {
                    Bitmap bitmap = prepareImage(context, image, callback);
                    if (bitmap != null) {
                        sp.setImageData(bitmap);
                    } else {
                        return;
                    }
                }
            } else {
                KTLog.e("KTPluginShareSdkWX", res.getString(WXRes.string.params_missing) + ": image");
            }

            // Platform name handed to ShareSDK.getPlatform below.
            platFormStr = "Wechat";
            // Replaces the shared static handler; this one only logs the extInfo of an
            // app-extension message.
            WXMessageHolder.messageHandler = new WXMessageHandler() {
                @Override
                public void handleMessage(WXMediaMessage msg) {

                    if (msg != null && msg.mediaObject instanceof WXAppExtendObject) {

                        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
                        KTLog.d("KTPluginShareSdkWX", "info: " + obj.extInfo);
                    }
                }
            };

        } else {
            KTLog.d("KTPluginShareSdkWX", "weixin group share");

            sp.setShareType(4);// 设置分享类型
            sp.setUrl((String) statusUrl);// 设置分享链接
            if (image != null) {
                if (image instanceof String) {
                    String imgPath = (String) image;
                    sp.setImagePath(imgPath);
                } else {
                    Bitmap bitmap = prepareImage(context, image, callback);
                    if (bitmap != null) {
                        sp.setImageData(bitmap);
                    } else {
                        return;
                    }
                }
            } else {
                KTLog.e("KTPluginShareSdkWX", res.getString(WXRes.string.params_missing) + ": image");
            }
            // Moments platform name; the share params built in this branch match those of the chat
            // branch.
            platFormStr = "WechatMoments";
            WXMessageHolder.messageHandler = new WXMessageHandler() {
                @Override
                public void handleMessage(WXMediaMessage msg) {

                    if (msg != null && msg.mediaObject instanceof WXAppExtendObject) {

                        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
                        KTLog.d("KTPluginShareSdkWX", "info: " + obj.extInfo);
                    }
                }
            };
        }

        // Fetched after the branch, so both targets share one listener and one share call.
        Platform platform = ShareSDK.getPlatform(context, platFormStr);

        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {

                KTLog.e("KTPluginShareSdkWX", "KTPluginShareSdk.doPostStatus error: " + throwable.getMessage());
                KTPluginExecutor.dispatchExecutionFailure(callback,
                        new KTPluginError(11006, "", throwable.getMessage(), "", context));
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> result) {

                // The raw result map, possibly null, is passed through unchanged.
                KTPluginExecutor.dispatchExecutionSuccess(callback, result);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                KTLog.d("KTPluginShareSdkWX", "KTPluginShareSdk.doPostStatus cancel !");
                KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(11005, "", "", "", ""));

            }
        });
        platform.share(sp);
    }

    /**
     * Passes a path, Bitmap or byte array with 128 and 128 to BitmapUtil.optimizeBitmap, encodes
     * the result as JPEG and checks that it can be brought under 32768 bytes. The optimized bitmap
     * is returned; the compressed bytes serve only as that size check.
     */
    private final static Bitmap prepareImage(Context context, Object image, KTPluginExecutor.Callback callback) {

        Bitmap bitmap = null;
        // An empty path leaves bitmap null, and so does any type other than the three handled
        // here.
        if (image instanceof String) {
            String imgPath = (String) image;
            if (!TextUtils.isEmpty(imgPath)) {
                bitmap = BitmapUtil.optimizeBitmap(
                        imgPath, 128, 128);
            } else {
                KTLog.e("KTPluginShareSdkWX", "image null");
            }
        } else if (image instanceof Bitmap) {
            bitmap = BitmapUtil.optimizeBitmap(
                    (Bitmap) image, 128, 128);
        } else if (image instanceof byte[]) {
            bitmap = BitmapUtil.optimizeBitmap(
                    (byte[]) image, 128, 128);
        }
        byte[] data = BitmapUtil.bitmapToJpeg(bitmap);

        /*** 微信限制在32KB以内 */
        byte[] compressData = compressToLimit(data, 32768);
        // Logs the size in whole kilobytes, e.g. 20000 bytes shows as 19.
        KTLog.e("KTPluginShareSdkWX", "WeiXin Share(Size): " + compressData.length / 1024);
        // compressToLimit returns an empty array when no quality step fits, so length 0 marks
        // failure: code 11003 is dispatched and null is returned, which stops doPostStatus.
        // Without a callback the bitmap is returned anyway.
        if (compressData != null && compressData.length <= 0 && callback != null) {

            String description = context.getString(WXRes.string.image_error_description);
            String recoverySuggestion = context.getString(WXRes.string.image_error_suggestion);

            KTLog.e("KTPluginShareSdkWX", description + " " + recoverySuggestion);
            KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
                    11003, description, description, recoverySuggestion, context));

            return null;
        }

        return bitmap;
    }

    /*** 压缩图片数据至maxSize以内返回 */
    private final static byte[] compressToLimit(byte[] data, int maxSize) {

        KTLog.d("KTPluginShareSdkWX", "cur Size = " + data.length / 1024 + " KB");
        byte[] result = data;
        // Null data, or data already under maxSize, is returned as is; with 32768, a 20000-byte
        // JPEG comes back untouched.
        if (data == null || data.length < maxSize) {
            return data;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Decodes once, then re-encodes at falling JPEG quality until the output fits.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        int i = 1;
        boolean isCompleted = false;
        while (!isCompleted && i <= 10) {

            // Quality is 100 times 0.8 to the power i, cut to an int: i=1 gives 80, i=2 gives 64,
            // i=3 gives 51, down to 10 at i=10.
            double times = Math.pow(0.8, i);
            int quality = (int) (100 * times);
            KTLog.d("KTPluginShareSdkWX", "quality = " + quality);

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            KTLog.d("KTPluginShareSdkWX", "WeiXin Thumb Size = " + baos.toByteArray().length / 1024 + " KB");

            // A hit keeps the bytes in baos. A miss resets it before the next try, so after ten
            // misses baos is empty and the result is a zero-length array.
            if (baos != null && baos.size() < maxSize) {
                isCompleted = true;
            } else {
                baos.reset();
                i++;
            }
        }
        if (baos != null) {
            result = baos.toByteArray();
        }
        // The bitmap decoded in this method is recycled before the bytes are returned.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Copies PlatformDb fields into a KTSNSUser; the stored user name fills both nickname and
     * screen name.
     */
    private KTSNSUser toSnsUser(Context context, PlatformDb data) {
        KTSNSUser user = new KTSNSUser();
        user.setAvatarUrl(data.getUserIcon());

        String sGender = data.getUserGender();
        String male = context.getString(WXRes.string.gender_male);

        // Gender is 1 only when the stored value equals the localized male string; anything else,
        // null or empty included, gives 2.
        user.setGender(male.equals(sGender) ? 1 : 2);
        user.setNickname(data.getUserName());
        user.setScreenName(data.getUserName());

        user.setSnsType(getName(context));
        user.setUserId(data.getUserId());

        return user;
    }

    @Override
    public KTSNSAccount account(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        // Returns the account KTSNSUtils has stored under this plugin's name; the callback is not
        // used.
        KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
        return account;
    }

    /**
     * 渠道显示的名称
     */
    @Override
    public String localizedName(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        if (context == null) {
            return null;
        }

        // With null params, or a target matching neither string, the chat name is returned; a
        // missing target key counts as the chat target.
        if (params != null) {
            String size = (String) params.get("size");

            Resources res = context.getResources();

            String target;
            // A key present with a null value leaves target null, which matches nothing and falls
            // through to the default name.
            if (params.containsKey("target")) {
                target = (String) params.get("target");
            } else {
                target = res.getString(WXRes.string.target_weixin);
            }

            String strWeixin = res.getString(WXRes.string.target_weixin);
            String strWeixinGrounp = res.getString(WXRes.string.target_weixin_group);

            if (strWeixin.equals(target)) {
                return context.getResources().getString(WXRes.string.name_weixin);
            }
            if (strWeixinGrounp.equals(target)) {
                return context.getResources().getString(WXRes.string.name_weixin_group);
            }
        }

        return context.getResources().getString(WXRes.string.name_weixin);
    }

    /**
     * 渠道显示的图标
     */
    @Override
    public Drawable localizedIcon(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        if (context == null) {
            return null;
        }
        // Null params give the chat icon, but unlike localizedName, an unmatched target below
        // yields null rather than a default icon.
        if (params == null) {
            return context.getResources().getDrawable(WXRes.drawable.icon_weixin);
        }
        String size = (String) params.get("size");

        Resources res = context.getResources();
        String target;
        if (params.containsKey("target")) {
            target = (String) params.get("target");
        } else {
            target = res.getString(WXRes.string.target_weixin);
        }
        String strWeixin = res.getString(WXRes.string.target_weixin);
        String strWeixinGrounp = res.getString(WXRes.string.target_weixin_group);

        if (strWeixin.equals(target)) {
            return context.getResources().getDrawable(WXRes.drawable.icon_weixin);
        }

        if (strWeixinGrounp.equals(target)) {
            return context.getResources().getDrawable(WXRes.drawable.icon_weixin_group);
        }

        return null;
    }

    @Override
    public String region(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        return context.getString(WXRes.string.region);
    }

    @Override
    public String[] shareableTargets(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        // A null context gives null; otherwise the targets come from the plugin's string array
        // resource.
        String[] result = null;
        if (context != null) {
            result = context.getResources().getStringArray(WXRes.array.shareable_targets);
        }

        return result;
    }

    @Override
    public String getName(Context context) {
        return context.getString(WXRes.string.plugin_name);
    }

    @Override
    public String getCategory(Context context) {
        return context.getString(WXRes.string.plugin_category);
    }

    @Override
    public int getPriority(Context context) {
        return context.getResources().getInteger(WXRes.integer.plugin_priority);
    }

    @Override
    public String getVersion(Context context) {
        return context.getString(WXRes.string.plugin_version);
    }

    @Override
    public Object property(Context context, String key) {

        // The context is read only on the first call, when the map is filled; later calls ignore
        // it, and any key not put here returns null.
        if (properties == null) {
            properties = new HashMap<String, Object>();

            properties.put("region", "China");
            properties.put("image.type", context.getString(WXRes.string.image_type));
            properties.put("image.path.type", context.getString(WXRes.string.image_path_type));
        }

        return properties.get(key);
    }

    @Override
    public String localizedName(Context context) {
        // Null params make localizedName return the chat name.
        return localizedName(context, null, null);
    }

    @Override
    public ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> params) {
        // Returns the list cached by onCreate, or null before onCreate; the checks are not
        // repeated here.
        return initErrors;
    }

    @Override
    public boolean checkAvailability(Context context, HashMap params, KTPluginExecutor.Callback callback) {

        // The checks run in the order installed app, network, integration, and the first failure
        // ends the method.
        if (context == null) {
            return false;
        }

        // The app and network checks apply only when a callback is given; with a null callback the
        // method goes straight to checkIntegration, whose result decides.
        if (!isWechatInstalled(context) && callback != null) {

            String description = context.getString(WXRes.string.wechat_unavailable_description);
            String failureReason = context.getString(WXRes.string.wechat_unavailable_reason);
            String recoverySuggestion = context.getString(WXRes.string.wechat_unavailable_suggestion);

            KTPluginError ktError = new KTPluginError(11001, description,
                    failureReason, recoverySuggestion, context);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            return false;

        } else if (!SysUtils.isNetworkAvailable(context) && callback != null) {

            String description = context.getString(WXRes.string.network_unavailable_description);
            String failureReason = context.getString(WXRes.string.network_unavailable_reason);
            String recoverySuggestion = context.getString(WXRes.string.network_unavailable_suggestion);

            KTPluginError ktError = new KTPluginError(
                    11009, description, failureReason, recoverySuggestion, context);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            return false;

        } else {
            // With the callback, checkIntegration dispatches the first integration error it finds;
            // the result is true only when it finds none.
            return checkIntegration(context, callback).isEmpty();
        }
    }

    /**
     * Looks up the WeChat app package; any throwable from the lookup is treated as not installed.
     */
    private boolean isWechatInstalled(Context context) {
        final String packageName = "com.tencent.mm";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * Scans the host app's declared activities for a name ending with activityName; a null
     * activityName or a failed package lookup gives false.
     */
    private boolean hasActivity(Context context, String activityName) {

        String packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activity : info.activities) {
                if (activityName != null && activity.name.endsWith(activityName)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            KTLog.e("KTPluginShareSdkWX", "checkActivity NameNotFoundException: " + packageName);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds at most two errors, one for missing activities and one for missing permissions, both
     * with code 11002.
     */
    private ArrayList<KTPluginError> checkIntegration(Context context, KTPluginExecutor.Callback callback) {

        KTPluginError ktError = null;

        ArrayList<KTPluginError> errors = new ArrayList<KTPluginError>();

        // Each missing name is added with a trailing newline, e.g. both absent gives two lines,
        // and the text is appended to the failure reason.
        String missActivitys = "";
        for (String name : activityNames) {
            if (!hasActivity(context, name)) {
                missActivitys += name + "\n";
            }
        }

        if (!TextUtils.isEmpty(missActivitys)) {
            String description = context.getString(WXRes.string.activity_missing_description);
            String failureReason = context.getString(WXRes.string.activity_missing_reason);
            String recoverySuggestion = context.getString(WXRes.string.activity_missing_suggestion);
            ktError = new KTPluginError(11002, description, failureReason
                    + missActivitys, recoverySuggestion, context);

            errors.add(ktError);
            // With a callback, the activity error is dispatched and the method returns without
            // checking permissions; without one it goes on and may add a second error.
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        List<String> notSetPermissions = SysUtils.checkPerssion(context, permissions);
        if (notSetPermissions != null && !notSetPermissions.isEmpty()) {
            String description = context.getString(WXRes.string.permission_missing_description);
            String failureReason = context.getString(WXRes.string.permission_missing_reason);
            String recoverySuggestion = context.getString(WXRes.string.permission_missing_suggestion);

            // Each missing permission goes on its own line, and the list itself is appended once
            // more when the error is built.
            for (String str : notSetPermissions) {
                failureReason += str + "\n";
            }
            ktError = new KTPluginError(
                    11002, description, failureReason
                    + notSetPermissions, recoverySuggestion, context);

            errors.add(ktError);
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            }
        }

        return errors;
    }
}
