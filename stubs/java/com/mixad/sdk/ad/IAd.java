// Stand-in for the Eagle mix SDK's ad: the SDK is not to be had here.
package com.mixad.sdk.ad;

public interface IAd {
    String getSpaceId();

    String getPid();

    AdType getAdType();

    enum AdType {
        BANNER("banner"), INTERSTITIAL("interstitial"), VIDEO("video");

        public final String type;

        AdType(String type) {
            this.type = type;
        }
    }
}
