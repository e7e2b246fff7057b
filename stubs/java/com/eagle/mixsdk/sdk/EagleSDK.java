// Stand-in for the Eagle mix SDK's app facts: the SDK is not to be had here, so they come from the
// app's settings file through Config.
package com.eagle.mixsdk.sdk;

import com.mix.app.Config;

public class EagleSDK {
    private static final EagleSDK instance = new EagleSDK();

    public static EagleSDK getInstance() {
        return instance;
    }

    public String getAppID() {
        return Config.getConfig().getString("AppID");
    }

    public String getCurrChannel() {
        return Config.getConfig().getString("Channel");
    }

    public String getSubChannel() {
        return Config.getConfig().getString("SubChannel");
    }

    public String getExtChannel() {
        return Config.getConfig().getString("ExtChannel");
    }
}
