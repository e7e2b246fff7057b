// Stand-in for the Eagle mix SDK's ad track listener: the SDK is not to be had here.
package com.mixad.sdk.base;

import com.mixad.sdk.ad.IAd;

public interface InnerADListener {
    void adClicked(IAd ad);

    void adClosed(IAd ad);

    void adFailed(IAd ad, String msg);

    void adLoad(IAd ad);

    void adReady(IAd ad);

    void adShow(IAd ad);

    void playCompleted(IAd ad);

    void playError(IAd ad, String msg);

    void playStarted(IAd ad);
}
