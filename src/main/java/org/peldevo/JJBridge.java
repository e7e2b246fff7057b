/*
 * Static helpers that return app, device and login data as JSON strings, copy text to the
 * clipboard, and forward ad and invoke requests to the EagleAd and EagleSdk singletons. They hold
 * no state of their own and read the login token stored by EagleSdk and the platform SDK instance.
 */
package org.peldevo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.eagle.mixsdk.sdk.EagleSDK;
import com.eagle.mixsdk.sdk.verify.EagleToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class JJBridge {
    // 复制到剪切板
    public static boolean copyToClipboard(String content) {
        try {
            // The clipboard is set on the UI thread. A true result means only that the task was
            // posted, and an exception thrown inside the task later is not caught here.
            Runnable runnable = new Runnable() {
                public void run() {
                    ClipboardManager clip = ((ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                    clip.setPrimaryClip(ClipData.newPlainText("Copied Text", content));
                }
            };
            Cocos2dxHelper.getActivity().runOnUiThread(runnable);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getAppInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failing getter is logged and stops at that key, so the returned JSON keeps only
            // the earlier keys.
            jsonObject.put("appID", EagleSDK.getInstance().getAppID());
            jsonObject.put("channel", EagleSDK.getInstance().getCurrChannel());
            jsonObject.put("subChannel", EagleSDK.getInstance().getSubChannel());
            jsonObject.put("extChannel", EagleSDK.getInstance().getExtChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 获取设备信息
    public static String getDeviceInfo() throws JSONException{
        // A JSONException is not caught here and passes on to the caller.
        return ThinkFlyApplication.getInstance().getDeviceInfo(Cocos2dxActivity.getContext()).toString();
    }

    public static String getLoginInfo() {
        JSONObject jsonObject = new JSONObject();
        // With no token yet, the empty object "{}" is returned. A JSONException while filling also
        // returns "{}" rather than a partial object. The keys mirror EagleSdk.sendLogin.
        EagleToken loginToken = EagleSdk.eagleToken;
        if (loginToken != null) {
            try {
                jsonObject.put("isOld", loginToken.getIsOld());
                jsonObject.put("userID", loginToken.getUserID());
                jsonObject.put("sdkUserID", loginToken.getSdkUserID());
                jsonObject.put("username", loginToken.getUsername());
                jsonObject.put("sdkUsername", loginToken.getSdkUsername());
                jsonObject.put("token", loginToken.getToken());
                jsonObject.put("msg", loginToken.getMsg());
                jsonObject.put("isActivated", loginToken.getIsActivated());
                jsonObject.put("isOpenBindMobile", loginToken.isOpenBindMobile());
                jsonObject.put("hasBindMobile", loginToken.isBindMobile());
                jsonObject.put("registerTime", loginToken.getRegisterTime());
            } catch (JSONException e) {
                e.printStackTrace();
                return "{}";
            }
        }
        return jsonObject.toString();
    }



    // 广告 SDK
    public static void initAd() {
        // These wrappers only log and forward. EagleAd.init must have run first, because the
        // forwarded calls cast the context it stores.
        Log.d("--initAd---", "initAd");
        EagleAd.getInstance().initAd();
    }

    public static void showBannerAd() {
        Log.d("--bridge---", "showBannerAd");
        EagleAd.getInstance().showBannerAd();
    }

    public static void showInterstitialAd() {
        Log.d("--showInterstitialAd---", "showInterstitialAd");
        // 调用播放插页广告
        EagleAd.getInstance().showInterstitialAd();
    }

    public static void loadVideoAd() {
        Log.d("--loadVideoAd---", "loadVideoAd");
        // 调用加载视频
        EagleAd.getInstance().loadVideoAd();
    }

    public static void showVideoAd() {
        Log.d("--showVideoAd---", "showVideoAd");
        // 调用播放视频
        EagleAd.getInstance().showVideoAd();
    }

    /**
     * Forwards to EagleSdk.invoke, whose result callbacks are empty.
     */
    public static void invoke() {
        EagleSdk.getInstance().invoke();
    }
}
