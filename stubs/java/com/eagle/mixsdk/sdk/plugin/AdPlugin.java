// Stand-in for the Eagle mix SDK's ad plugin: there is no ad service here. Each ad with a slot id is
// ready at once and shows as a placeholder; an empty slot id fails. Each event also reaches the
// track listeners.
package com.eagle.mixsdk.sdk.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eagle.mixsdk.sdk.IPlugin;
import com.mix.app.Config;
import com.mixad.sdk.ad.IAd;
import com.mixad.sdk.base.ADListener;
import com.mixad.sdk.base.ISDKListener;
import com.mixad.sdk.base.InnerADListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AdPlugin implements IPlugin {
    private record Ad(String getSpaceId, String getPid, IAd.AdType getAdType, ADListener listener) implements IAd {
    }

    private final List<InnerADListener> trackListeners = new ArrayList<>();
    private final Map<String, Ad> loaded = new HashMap<>();

    @Override
    public boolean isSupportMethod(String method) {
        return List.of("ad", "banner", "interstitial", "video").contains(method);
    }

    public String getAdAppId() {
        return Config.getConfig().getString("AdAppId");
    }

    public void addAdTrackExtListener(InnerADListener listener) {
        trackListeners.add(listener);
    }

    public void init(Activity activity, ISDKListener listener) {
        if (getAdAppId().isEmpty()) {
            listener.onFailed("no ad app id");
        } else {
            listener.onSuccess();
        }
    }

    private void track(Consumer<InnerADListener> event) {
        trackListeners.forEach(event);
    }

    private Ad load(IAd.AdType type, String sid, ADListener listener) {
        Ad ad = new Ad(sid, getAdAppId() + "_" + sid, type, listener);
        track(t -> t.adLoad(ad));
        if (sid.isEmpty()) {
            track(t -> t.adFailed(ad, "empty slot id"));
            listener.onAdFailed("empty slot id");
            return null;
        }
        loaded.put(sid, ad);
        track(t -> t.adReady(ad));
        listener.onAdReady();
        return ad;
    }

    private void show(Ad ad) {
        track(t -> t.adShow(ad));
        ad.listener().onAdShow();
    }

    public void showBanner(Activity activity, String sid, RelativeLayout container, ADListener listener) {
        Ad ad = load(IAd.AdType.BANNER, sid, listener);
        if (ad == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(21, 101, 192));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (50 * activity.getResources().getDisplayMetrics().density));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(banner, params);
        });
        show(ad);
    }

    public void loadInterstitial(Activity activity, String sid, ADListener listener) {
        load(IAd.AdType.INTERSTITIAL, sid, listener);
    }

    public void showInterstitial(String sid) {
        show(loaded.get(sid));
    }

    public void loadVideo(Activity activity, String sid, ADListener listener) {
        load(IAd.AdType.VIDEO, sid, listener);
    }

    public void playVideo(String sid) {
        Ad ad = loaded.get(sid);
        track(t -> t.playStarted(ad));
        ad.listener().playStarted();
        show(ad);
        track(t -> t.playCompleted(ad));
        ad.listener().playCompleted();
        track(t -> t.adClosed(ad));
        ad.listener().onAdClosed();
    }
}
