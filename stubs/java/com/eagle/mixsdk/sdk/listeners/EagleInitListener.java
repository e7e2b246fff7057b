// Stand-in for the Eagle mix SDK's init listener: the SDK is not to be had here.
package com.eagle.mixsdk.sdk.listeners;

public interface EagleInitListener {
    void onFailed(String msg);

    void onSuccess();
}
