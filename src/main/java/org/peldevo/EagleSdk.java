/*
 * Wraps the platform SDK for the activity. init stores the context and starts SDK init, and only a
 * successful init triggers login. A successful login stores the token in the static eagleToken,
 * where JJBridge.getLoginInfo reads it. Logout and account switch are pushed to JS as cc.adapter
 * calls on the GL thread. The remaining methods forward activity lifecycle and result callbacks to
 * the platform instance, and invoke calls a named platform method whose results are ignored.
 */
package org.peldevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.eagle.mixsdk.sdk.listeners.EagleInitListener;
import com.eagle.mixsdk.sdk.listeners.EagleInvokeListener;
import com.eagle.mixsdk.sdk.listeners.EagleLoginListener;
import com.eagle.mixsdk.sdk.platform.EaglePlatform;
import com.eagle.mixsdk.sdk.verify.EagleToken;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class EagleSdk {
    private static EagleSdk mInstance;
    private Context mainActivity = null;
    /**
     * Holds the last token from a login success or account switch, and is null until one arrives.
     * It is public and static, and JJBridge.getLoginInfo reads it directly.
     */
    public static EagleToken eagleToken;

    public static EagleSdk getInstance() {
        if (mInstance == null) {
            mInstance = new EagleSdk();
        }
        return mInstance;
    }

    private void _initEagle() {
        // The cast needs init to have been given an Activity. A failed init is only logged, so
        // login is never attempted and no JS callback is sent.
        EaglePlatform.getInstance().init((Activity) this.mainActivity, new EagleInitListener() {
            @Override
            public void onFailed(String msg) {
                Log.d("------eagleSdk------", "onInitResult: faild");
            }

            @Override
            public void onSuccess() {
                /*
                * sdk 初始化成功才可以登录
                * */
                Log.d("------eagleSdk------", "onInitResult: success");
                EagleSdk.this.login();
            }
        });
    }

    /**
     * Returns null until init has been called.
     */
    public Context getContext() {
        return this.mainActivity;
    }

    public void login() {
        // A failed login is only logged and nothing is sent to JS. The later outcomes update
        // eagleToken or notify JS.
        EaglePlatform.getInstance().login((Activity) this.mainActivity, new EagleLoginListener() {
            @Override
            public void onLoginFail(String msg) {
                Log.d("------eagleSdk------", "onLoginResult: onLoginFail");
            }

            @Override
            public void onLoginSuccess(EagleToken eagleToken) {
                Log.d("------eagleSdk------", "onLoginResult: onLoginSuccess");

                // Only stores the token, and no JS call is made here. Unlike an account switch,
                // the new login is visible only through JJBridge.getLoginInfo.
                EagleSdk.eagleToken = eagleToken;
            }

            @Override
            public void onLogout() {
                /*
                * cc.adapter.onLogout 是我们 js 给 java 一个，标识登出的函数名，这是固定的。
                * */
                Log.d("------eagleSdk------", "onLoginResult: onLogout");

                // evalString must run on the GL thread, where the JS engine lives, so the call is
                // queued there.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.adapter.onLogout()");
                    }
                });
            }

            @Override
            public void onSwitchAccount(EagleToken eagleToken) {
                /*
                 * cc.adapter.onLogout 是我们 js 给 java 一个，标识登出的函数名，这是固定的。
                 * */
                Log.d("------eagleSdk------", "onLoginResult: onSwitchAccount");
                // On an account switch JS first gets onLogout, then the new token is stored and
                // onLogin is sent, both in turn on the GL thread. JS therefore sees the logout
                // before the new login.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.adapter.onLogout()");
                    }
                });
                /*
                 * 登录成功接口
                 * */
                EagleSdk.eagleToken = eagleToken;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        EagleSdk.this.sendLogin(eagleToken);
                    }
                });
            }
        });
    }

    /**
     * Each of these methods passes the callback of the same name straight to the platform
     * singleton and keeps no state here.
     */
    public void onRestart() {
        EaglePlatform.getInstance().onRestart();
    }

    public void onStop() {
        EaglePlatform.getInstance().onStop();
    }

    public void onPause() {
        EaglePlatform.getInstance().onPause();
    }

    public void onNewIntent(Intent intent) {
        EaglePlatform.getInstance().onNewIntent(intent);
    }

    /**
     * Calls the platform's exitSDK instead of a matching lifecycle hook.
     */
    public void onBackPressed() {
        EaglePlatform.getInstance().exitSDK();
    }

    public void onConfigurationChanged(Configuration configuration) {
        EaglePlatform.getInstance().onConfigurationChanged(configuration);
    }

    public void onResume() {
        EaglePlatform.getInstance().onResume();
    }

    public void onDestroy() {
        EaglePlatform.getInstance().onDestroy();
    }

    public void onStart() {
        EaglePlatform.getInstance().onStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EaglePlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EaglePlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 基础的东西
    public void init(Context mainActivity) {
        // The context must be an Activity, because SDK init and login both cast it.
        this.mainActivity = mainActivity;
        _initEagle();
    }

    public void invoke() {
        // Calls the platform method by its string name with no parameters. Both callbacks are
        // empty, so neither success nor failure is reported anywhere.
        EaglePlatform.getInstance().invoke((Activity) this.mainActivity, "doJumpLeisureSubject", null, new EagleInvokeListener() {
            @Override
            public void onFailed(String method, String msg) {
            }

            @Override
            public void onSuccess(String method, Map<String, Object> result, CallbackListener callbackListener) {
            }
        });
    }

    // 把登录信息传给 js
    private void sendLogin (EagleToken loginToken) {
        // Must run on the GL thread because it calls evalString directly, and its one caller posts
        // it there. The keys match JJBridge.getLoginInfo, so a change to one needs the same change
        // in the other.
        JSONObject jsonObject = new JSONObject();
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
            jsonObject.put("registerTime", loginToken.getRegisterTime()); } catch (Exception e) {
            e.printStackTrace();
        }
        Cocos2dxJavascriptJavaBridge.evalString("cc.adapter.onLogin(" + jsonObject.toString() + ")");
    }
}
