/*
 * Connects the platform's ad plugin to the JS layer. Each JS-facing call checks the plugin, its
 * support for the ad type and the init flag, then starts a banner, interstitial or video. Every
 * plugin callback becomes a small JSON string, which is evaluated as a cc.adapter function on the
 * GL thread. Per-ad events go to onAdResult, plugin-wide track events to onAdTrackResult, and the
 * init outcome to onAdInitResult. State lives in one lazily created instance: the cached plugin
 * and its three space ids, the init flag and the video-ready flag. init(Context) must run first,
 * then initAd, and a video must be loaded and reported ready before showVideoAd plays it.
 */
package org.peldevo;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.eagle.mixsdk.sdk.IPlugin;
import com.eagle.mixsdk.sdk.platform.EaglePlatform;
import com.eagle.mixsdk.sdk.plugin.AdPlugin;
import com.mix.app.Config;
import com.mixad.sdk.ad.IAd;
import com.mixad.sdk.base.ADListener;
import com.mixad.sdk.base.ISDKListener;
import com.mixad.sdk.base.InnerADListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class EagleAd {

    /*
     * 回调函数
     * 告诉js 谁是谁 ，固定
     * cc.adapter.onAdInitResult
     * cc.adapter.onAdResult
     * cc.adapter.onAdTrackResult
     * */
    private static final String AD_Result = "onAdResult";
    /**
     * Both names become part of the evaluated JS call, as cc.adapter.onAdResult or
     * cc.adapter.onAdTrackResult, and dispatchAdResult compares against these exact references.
     */
    private static final String AD_TRACK = "onAdTrackResult";

    /*
     * Banner
     * Interstitial
     * Video
     * */
    private static final String AD_Banner = "banner";
    /**
     * Together with AD_Banner above, these values are both the adType sent to JS and the method
     * name passed to isSupportMethod, so renaming one changes both.
     */
    private static final String AD_Interstitial = "interstitial";
    private static final String AD_Video = "video";

    /**
     * toString returns the constant name, which JS receives as trackType, so renaming a constant
     * changes the value JS sees.
     */
    enum ADTrackType {
        adLoad,
        adReady,
        adShow,
        adFailed,
        adClicked,
        adClosed,
        playStarted,
        playCompleted,
        playError;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * The constant names become the cbType field of onAdResult payloads, for example onAdReady
     * when a video has loaded.
     */
    enum ADActionType {
        onAdShow,
        onAdFailed,
        onAdClosed,

        /*
         * onAdReady 重要的回调
         * 1.video 广告，只有 onAdReady 后可以 显示
         * 2.Interstitial 广告，onAdReady 后自动 展示
         * */
        onAdReady,
        onAdClick,
        playStarted,
        playError,
        playCompleted;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Creates the instance on the first call, with no locking, and returns that same object on
     * every later call.
     */
    public static EagleAd getInstance() {
        if (mInstance == null) {
            mInstance = new EagleAd();
        }
        return mInstance;
    }

    /*
    * 1.发生什么广告事件
    * 2.回调给 js 的 json 串
    * */
    private String adResult(String adType, String cbType, String msg) {

        // Builds, for example, {"adType":"video","cbType":"onAdFailed","msg":"..."}. A failed put
        // is only logged, and the JSON keeps the keys added before it.
        JSONObject adResult = new JSONObject();
        try {
            adResult.put("adType", adType);
            adResult.put("cbType", cbType);
            adResult.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adResult.toString();
    }

    /**
     * The space id, pid and type come from the reporting ad, while aid comes from the cached
     * plugin through getAd(). Any exception, including one from those getters, is caught and
     * logged, and the JSON keeps only the keys put before it.
     */
    private String adTrackResult(String trackType, IAd ad) {
        JSONObject adResult = new JSONObject();
        try {
            adResult.put("spaceid", ad.getSpaceId());
            adResult.put("pid", ad.getPid());
            adResult.put("adType", ad.getAdType().type);
            adResult.put("trackType", trackType);
            adResult.put("aid", getAd().getAdAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adResult.toString();
    }

    // 在这里调用 js 接口
    private void callJavascript(final String fnName, final String jsonData) {
        ((AppActivity) this.mainActivity).runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GL thread, where the Cocos2d-x JS engine lives. The cast
                        // above needs mainActivity to be the AppActivity given to init.
                        Log.d("-----adSdk-----", "call javascript " + fnName + jsonData);
                        // Produces, for example, cc.adapter.onAdResult({"adType":"banner",...}).
                        // The JSON text is spliced in as an object literal, so fnName must name a
                        // function on cc.adapter.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.adapter." + fnName + "(" + jsonData + ")");
                    }
                }
        );
    }

    // 打印日志后调用 callJavascript
    private void dispatchAdResult(final String fnName, final String jsonData) {
        // This compares references. Compile-time string constants and literals are interned, so
        // callers passing AD_Result or AD_TRACK match. Any other name is
        // forwarded without logging.
        if (fnName == AD_TRACK) {
            Log.d("-----adSdk " + fnName + "-----", jsonData);
        } else if (fnName == AD_Result) {
            Log.d("-----adSdk " + fnName + "-----", jsonData);
        }
        callJavascript(fnName, jsonData);
    }

    private static EagleAd mInstance;
    // 基础的东西
    private Context mainActivity = null;
    /**
     * Full-screen layout that holds banners. It stays null until the UI-thread task posted by
     * _createLayoutContainer has run.
     */
    private RelativeLayout viewContainer;
    /**
     * Set true only by the plugin's init success callback and back to false on failure. Every load
     * and show method except showVideoAd checks it.
     */
    private boolean isInited = false;
    /**
     * True from a video's onAdReady until that video is closed, fails or reports a playback error.
     * playCompleted alone leaves it set. showVideoAd plays only while it is true.
     */
    private boolean isVideoPreLoaded = false;

    /**
     * Set once getAd finds the plugin with "ad" support. showBannerAd and showInterstitialAd read
     * this field directly instead of calling getAd.
     */
    private AdPlugin adPlugin;

    /**
     * Space ids are read from the app config when the plugin is first cached. They stay empty
     * strings until getAd succeeds.
     */
    private String bannerSid = "";
    private String insSid = "";
    private String videoSid = "";

    public AdPlugin getAd() {
        if (adPlugin == null) {
            // If the plugin lacks "ad" support, null is returned and nothing is cached, so the
            // next call looks it up again.
            IPlugin plugin = EaglePlatform.getInstance().getPlugin(14);
            if (!plugin.isSupportMethod("ad")) {
                Log.d("-----adSdk-----", "不支持该插件14");
                return null;
            } else {
                adPlugin = (AdPlugin) plugin;
                bannerSid = Config.getConfig().getString("BannerId");
                insSid = Config.getConfig().getString("InterstitialId");
                videoSid = Config.getConfig().getString("RewardVideoId");
            }
        }
        return adPlugin;
    }

    /**
     * Must run before any load or show call, because they all cast mainActivity to AppActivity. The
     * track listener is registered only now, so if the plugin is missing at this point, track
     * events never arrive.
     */
    public void init(Context mainActivity) {
        this.mainActivity = mainActivity;
        _createLayoutContainer();
        _addAdTrackExtListener();
    }

    // 创建一个覆盖全屏的可填充view
    private void _createLayoutContainer() {
        ((AppActivity) this.mainActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity activity = (AppActivity) mainActivity;
                viewContainer = new RelativeLayout(activity);
                // The view fills the screen. It is added on the UI thread
                // because the view hierarchy may only change there.
                activity.addContentView(viewContainer, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Registers one listener for plugin-wide track events. Each callback maps to the ADTrackType
     * constant of the same name and sends it to onAdTrackResult. The msg passed to adFailed and
     * playError is not included in the JSON.
     */
    private void _addAdTrackExtListener() {
        AdPlugin ad = getAd();
        if (ad == null) {
            return;
        }
        ad.addAdTrackExtListener(new InnerADListener() {
            @Override
            public void adClicked(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adClicked.toString(), ad));
            }

            @Override
            public void adClosed(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adClosed.toString(), ad));
            }

            @Override
            public void adFailed(IAd ad, String msg) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adFailed.toString(), ad));
            }

            @Override
            public void adLoad(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adLoad.toString(), ad));
            }

            @Override
            public void adReady(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adReady.toString(), ad));
            }

            @Override
            public void adShow(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.adShow.toString(), ad));
            }

            @Override
            public void playCompleted(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.playCompleted.toString(), ad));
            }

            @Override
            public void playError(IAd ad, String msg) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.playError.toString(), ad));
            }

            @Override
            public void playStarted(IAd ad) {
                dispatchAdResult(AD_TRACK, adTrackResult(ADTrackType.playStarted.toString(), ad));
            }
        });
    }

    // 初始化 Ad sdk
    public void initAd() {
        // Starts as SUCCESS. The callbacks below reuse the same object, and onFailed switches
        // status to FAILED before sending it.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * 已初始化则直接回调成功
         * */
        if (isInited) {
            callJavascript("onAdInitResult", jsonObject.toString());
            return;
        }

        // Without the ad plugin, init fails at once, as onFailed reports it.
        AdPlugin ad = getAd();
        if (ad == null) {
            callJavascript("onAdInitResult", "{\"status\":\"FAILED\"}");
            return;
        }
        // The outcome reaches JS only through these callbacks. isInited stays false until
        // onSuccess, so another initAd before either callback fires calls ad.init again.
        ad.init((AppActivity) this.mainActivity, new ISDKListener() {
            @Override
            public void onFailed(String msg) {
                Log.d("-----adSdk-----", "init failed");
                isInited = false;

                try {
                    jsonObject.put("status", "FAILED");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callJavascript("onAdInitResult", jsonObject.toString());
            }

            @Override
            public void onSuccess() {
                isInited = true;
                Log.d("-----adSdk-----", "init success");
                callJavascript("onAdInitResult", jsonObject.toString());
            }
        });
    }

    // 显示 Banner
    public void showBannerAd() {
        // Reads the field directly: it is null until getAd() has cached the plugin, as initAd does.
        if (adPlugin == null || !adPlugin.isSupportMethod(AD_Banner) || !isInited) {
            // Sends an onAdFailed result to JS and returns without touching the plugin.
            this.dispatchAdResult(AD_Result, this.adResult(AD_Banner, ADActionType.onAdFailed.toString(), "onAdFailed: 不支持banner或广告未初始化"));
            return;
        }
        // getAd() returns the cached adPlugin here, since the check above made sure it is set. The
        // banner is placed in viewContainer, and each listener event goes to JS with the matching
        // cbType.
        getAd().showBanner((AppActivity) this.mainActivity, bannerSid, viewContainer, new ADListener() {
            @Override
            public void onAdClick() {
                dispatchAdResult(AD_Result, adResult(AD_Banner, ADActionType.onAdClick.toString(), "ad onAdClick"));
            }

            @Override
            public void onAdClosed() {
                dispatchAdResult(AD_Result, adResult(AD_Banner, ADActionType.onAdClosed.toString(), "ad onAdClosed"));
            }

            @Override
            public void onAdFailed(String msg) {
                dispatchAdResult(AD_Result, adResult(AD_Banner, ADActionType.onAdFailed.toString(), "onAdFailed: " + msg));
            }

            @Override
            public void onAdReady() {
                dispatchAdResult(AD_Result, adResult(AD_Banner, ADActionType.onAdReady.toString(), "ad onAdReady"));
            }

            @Override
            public void onAdShow() {
                dispatchAdResult(AD_Result, adResult(AD_Banner, ADActionType.onAdShow.toString(), "ad onAdShow"));
            }
        });
    }

    // 展示 插页广告
    public void showInterstitialAd() {
        // Same gate as the banner, checked against the interstitial type. isInited can only be
        // true after initAd has cached the plugin.
        if (adPlugin == null || !adPlugin.isSupportMethod(AD_Interstitial) || !isInited) {
            this.dispatchAdResult(AD_Result, this.adResult(AD_Interstitial, ADActionType.onAdFailed.toString(), "onAdFailed: 不支持插页或广告未初始化"));
            return;
        }

        // Each call loads a new interstitial for insSid and shows it from onAdReady rather than
        // immediately.
        adPlugin.loadInterstitial((AppActivity) mainActivity, insSid, new ADListener() {
            @Override
            public void onAdClick() {
                dispatchAdResult(AD_Result, adResult(AD_Interstitial, ADActionType.onAdClick.toString(), "ad onAdClick"));
            }

            @Override
            public void onAdClosed() {
                dispatchAdResult(AD_Result, adResult(AD_Interstitial, ADActionType.onAdClosed.toString(), "ad onAdClosed"));
            }

            @Override
            public void onAdFailed(String msg) {
                dispatchAdResult(AD_Result, adResult(AD_Interstitial, ADActionType.onAdFailed.toString(), "onAdFailed" + msg));
            }

            @Override
            public void onAdReady() {
                dispatchAdResult(AD_Result, adResult(AD_Interstitial, ADActionType.onAdReady.toString(), "ad onAdReady"));
                // The JS onAdReady call above is only queued on the GL thread, so it may run after
                // showInterstitial has started.
                getAd().showInterstitial(insSid);
            }

            @Override
            public void onAdShow() {
                dispatchAdResult(AD_Result, adResult(AD_Interstitial, ADActionType.onAdShow.toString(), "ad onAdShow"));

            }
        });
    }

    // 加载视频
    public void loadVideoAd() {
        // Unlike banner and interstitial, this goes through getAd(), so a plugin that is not
        // cached yet is looked up here.
        AdPlugin ad = getAd();
        if (ad == null || !ad.isSupportMethod(AD_Video) || !isInited) {
            this.dispatchAdResult(AD_Result, this.adResult(AD_Video, ADActionType.onAdFailed.toString(), "onAdFailed: 不支持视频或广告未初始化"));
            return;
        }

        // Only loads the video, and playback waits for showVideoAd. Each event goes to JS with its
        // ADActionType name as cbType.
        ad.loadVideo((AppActivity) mainActivity, videoSid, new ADListener() {
            @Override
            public void onAdClick() {
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.onAdClick.toString(), "ad onAdClick"));
            }

            @Override
            public void onAdClosed() {
                // Closing clears the ready flag, so a new load is needed before the next show.
                isVideoPreLoaded = false;
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.onAdClosed.toString(), "ad onAdClosed"));
            }

            @Override
            public void onAdFailed(String msg) {
                isVideoPreLoaded = false;
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.onAdFailed.toString(), "onAdFailed: " + msg));
            }

            @Override
            public void onAdReady() {
                // Only this callback enables showVideoAd. For example, the sequence ready, show,
                // playCompleted, closed ends with the flag false again.
                isVideoPreLoaded = true;
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.onAdReady.toString(), "ad onAdReady"));
            }

            @Override
            public void onAdShow() {
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.onAdShow.toString(), "ad onAdShow"));
            }

            @Override
            public void playCompleted() {
                // The flag stays true here and falls back only on onAdClosed, onAdFailed or
                // playError.
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.playCompleted.toString(), "ad playCompleted"));
            }

            @Override
            public void playError(String msg) {
                isVideoPreLoaded = false;
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.playError.toString(), "playError: " + msg));
            }

            @Override
            public void playStarted() {
                dispatchAdResult(AD_Result, adResult(AD_Video, ADActionType.playStarted.toString(), "ad playStarted"));
            }
        });
    }

    // 播放视频
    public void showVideoAd() {
        // Only the video flag is checked. It can be true only after loadVideoAd has passed its
        // plugin, support and init checks.
        if (!isVideoPreLoaded) {
            this.dispatchAdResult(AD_Result, this.adResult(AD_Video, ADActionType.onAdFailed.toString(), "onAdFailed: 请先加载广告"));
            return;
        }
        // getAd() returns the plugin that loadVideoAd cached. No listener is passed to this call.
        getAd().playVideo(videoSid);
    }
}
