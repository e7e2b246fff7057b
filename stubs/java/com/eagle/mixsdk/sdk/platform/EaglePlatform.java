// Stand-in for the Eagle mix SDK's platform: there is no sign-in service here. Init succeeds, login
// signs in the account named by the system property eagle.account, and the lifecycle calls are only
// logged.
package com.eagle.mixsdk.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.eagle.mixsdk.sdk.IPlugin;
import com.eagle.mixsdk.sdk.listeners.EagleInitListener;
import com.eagle.mixsdk.sdk.listeners.EagleInvokeListener;
import com.eagle.mixsdk.sdk.listeners.EagleLoginListener;
import com.eagle.mixsdk.sdk.plugin.AdPlugin;
import com.eagle.mixsdk.sdk.verify.EagleToken;

import java.util.HashMap;
import java.util.Map;

public class EaglePlatform {
    private static final EaglePlatform instance = new EaglePlatform();
    private Activity activity;
    private AdPlugin adPlugin;
    private EagleLoginListener loginListener;

    public static EaglePlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, EagleInitListener listener) {
        this.activity = activity;
        adPlugin = new AdPlugin();
        listener.onSuccess();
    }

    // The listener is kept, as the SDK keeps it to report a later logout or account switch from its
    // own menu.
    public void login(Activity activity, EagleLoginListener listener) {
        loginListener = listener;
        String account = System.getProperty("eagle.account", "");
        if (account.isEmpty()) {
            listener.onLoginFail("no account");
        } else {
            listener.onLoginSuccess(new EagleToken(account));
        }
    }

    public EagleLoginListener getLoginListener() {
        return loginListener;
    }

    // The ad plugin (14) is the only plugin here.
    public IPlugin getPlugin(int type) {
        return adPlugin;
    }

    public void invoke(Activity activity, String method, Map<String, Object> params, EagleInvokeListener listener) {
        log("invoke " + method);
        listener.onSuccess(method, new HashMap<>(), null);
    }

    public void exitSDK() {
        activity.finish();
    }

    private void log(String event) {
        Log.d("EaglePlatform", event);
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onPause() {
        log("onPause");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onConfigurationChanged(Configuration configuration) {
        log("onConfigurationChanged");
    }

    public void onResume() {
        log("onResume");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onStart() {
        log("onStart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
    }
}
