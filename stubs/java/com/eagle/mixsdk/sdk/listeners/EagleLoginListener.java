// Stand-in for the Eagle mix SDK's login listener: the SDK is not to be had here.
package com.eagle.mixsdk.sdk.listeners;

import com.eagle.mixsdk.sdk.verify.EagleToken;

public interface EagleLoginListener {
    void onLoginFail(String msg);

    void onLoginSuccess(EagleToken token);

    void onLogout();

    void onSwitchAccount(EagleToken token);
}
