// Stand-in for the Eagle mix SDK's plugin type: the SDK is not to be had here.
package com.eagle.mixsdk.sdk;

public interface IPlugin {
    boolean isSupportMethod(String method);
}
