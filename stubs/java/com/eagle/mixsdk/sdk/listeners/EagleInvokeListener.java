// Stand-in for the Eagle mix SDK's invoke listener: the SDK is not to be had here.
package com.eagle.mixsdk.sdk.listeners;

import java.util.Map;

public interface EagleInvokeListener {
    void onFailed(String method, String msg);

    void onSuccess(String method, Map<String, Object> result, CallbackListener callbackListener);

    interface CallbackListener {
    }
}
