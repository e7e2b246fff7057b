// Stand-in for the Eagle mix SDK's ad init listener: the SDK is not to be had here.
package com.mixad.sdk.base;

public interface ISDKListener {
    void onFailed(String msg);

    void onSuccess();
}
