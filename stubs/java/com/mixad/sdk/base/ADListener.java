// Stand-in for the Eagle mix SDK's ad listener: the SDK is not to be had here. The play* events are
// only for videos, so they do nothing unless a listener overrides them.
package com.mixad.sdk.base;

public abstract class ADListener {
    public abstract void onAdClick();

    public abstract void onAdClosed();

    public abstract void onAdFailed(String msg);

    public abstract void onAdReady();

    public abstract void onAdShow();

    public void playCompleted() {
    }

    public void playError(String msg) {
    }

    public void playStarted() {
    }
}
