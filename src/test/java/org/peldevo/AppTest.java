/*
 * Robolectric tests that build AppActivity the way Android starts it, call the static JJBridge and
 * Devices methods directly, and check what reaches JS, the view tree, the clipboard, the vibrator
 * and the stubbed SDK. Before each test the EagleAd singleton and the saved token are cleared and
 * eagle.account is set to player1, so the login during setup signs in player1. Scripts sent to JS
 * are read back from the evalString log tag, which the bridge stub writes, and SDK lifecycle
 * events from the EaglePlatform tag. The whole-list assertions depend on each log holding only the
 * current test's entries.
 */
package org.peldevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eagle.mixsdk.sdk.listeners.EagleLoginListener;
import com.eagle.mixsdk.sdk.platform.EaglePlatform;
import com.eagle.mixsdk.sdk.plugin.AdPlugin;
import com.eagle.mixsdk.sdk.verify.EagleToken;
import com.mix.app.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each job as the game's JS makes it, through JJBridge and Devices, on the app as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Kept so a test can drive later lifecycle steps such as pause and destroy on the same
     * activity.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /** A new EagleAd, as in a new process. */
    private static void forgetEagleAd() throws Exception {
        // Nulling the static field through reflection makes the next getInstance build a fresh
        // object, so ad state such as an earlier initAd does not leak into the next test; the
        // activity setup relies on getInstance creating one when the field is null.
        Field ad = EagleAd.class.getDeclaredField("mInstance");
        ad.setAccessible(true);
        ad.set(null, null);
    }

    @Before
    public void start() throws Exception {
        // The resets and the property must come before setup, because setup runs onCreate, which
        // inits both SDK objects, and the stub's login reads eagle.account at that moment.
        forgetEagleAd();
        EagleSdk.eagleToken = null;
        System.setProperty("eagle.account", "player1");
        // setup drives create, start and resume, which is why the lifecycle log later begins with
        // onStart and onResume.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What JS was handed through evalString. */
    private static List<String> js() {
        return logs("evalString");
    }

    /** The calls of cc.adapter.<fnName> that JS was handed. */
    private static List<String> calls(String fnName) {
        // Matching the name together with "(" keeps one function's calls separate from any
        // function whose name merely starts the same way.
        return js().stream().filter(s -> s.startsWith("cc.adapter." + fnName + "(")).collect(Collectors.toList());
    }

    private static String adResult(String adType, String cbType, String msg) {
        // The expected JSON has a fixed key order, so assertions built from it also pin the order
        // in which the bridge writes keys; for example, adResult("banner","onAdShow","ad
        // onAdShow") gives cc.adapter.onAdResult({"adType":"banner","cbType":"onAdShow","msg":"ad
        // onAdShow"}).
        return "cc.adapter.onAdResult({\"adType\":\"" + adType + "\",\"cbType\":\"" + cbType + "\",\"msg\":\"" + msg + "\"})";
    }

    private ViewGroup bannerContainer() {
        // The first child of the content frame is taken as the banner container; if the layout's
        // root stops being a ViewGroup, every test that uses this helper fails.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startRunsTheApplicationAndLogsIn() throws Exception {
        // This passes only if Robolectric built ThinkFlyApplication as the app's Application.
        assertSame(activity.getApplication(), ThinkFlyApplication.getInstance());
        assertSame(activity, org.cocos2dx.lib.Cocos2dxActivity.getContext());
        assertEquals(0, bannerContainer().getChildCount());
        // The token from the login during setup is the one that getLoginInfo reports.
        assertEquals(EagleSdk.eagleToken.getToken(), new JSONObject(JJBridge.getLoginInfo()).getString("token"));
    }

    @Test
    public void loginInfoHoldsTheTokenAndIsEmptyBeforeLogin() throws Exception {
        JSONObject login = new JSONObject(JJBridge.getLoginInfo());
        assertEquals("player1", login.getString("username"));
        // The stub derives userID from the account name and keeps it non-negative, so the value
        // read back with getInt matches it.
        assertEquals(EagleSdk.eagleToken.getUserID(), login.getInt("userID"));

        // Without the property the stub's login fails, and with the token cleared a newly built
        // activity leaves getLoginInfo returning the literal "{}".
        System.clearProperty("eagle.account");
        EagleSdk.eagleToken = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("{}", JJBridge.getLoginInfo());
    }

    @Test
    public void logoutTellsJsAndSwitchLogsInTheNewAccount() throws Exception {
        // The stub keeps the listener that was passed to login, so calling it here imitates a
        // logout or account switch made from the SDK's own menu.
        EagleLoginListener sdkMenu = EaglePlatform.getInstance().getLoginListener();
        sdkMenu.onLogout();
        assertEquals(List.of("cc.adapter.onLogout()"), js());
        // Logout only tells JS; the stored login info still names player1.
        assertEquals("player1", new JSONObject(JJBridge.getLoginInfo()).getString("username"));

        EagleToken next = new EagleToken("player2");
        sdkMenu.onSwitchAccount(next);
        // Expect three scripts: the first logout, then a switch handled as another logout followed
        // by onLogin.
        assertEquals(3, js().size());
        assertEquals("cc.adapter.onLogout()", js().get(1));
        // The onLogin argument is exactly the JSON that getLoginInfo now returns, which carries
        // the new token.
        assertEquals("cc.adapter.onLogin(" + JJBridge.getLoginInfo() + ")", js().get(2));
        assertEquals(next.getToken(), new JSONObject(JJBridge.getLoginInfo()).getString("token"));
    }

    @Test
    public void appInfoComesFromTheSettings() {
        // Each value comes from eagle.properties through the Config stub, and the expected string
        // also fixes the key order.
        assertEquals("{\"appID\":\"10001\",\"channel\":\"official\",\"subChannel\":\"default\",\"extChannel\":\"none\"}",
                JJBridge.getAppInfo());
    }

    @Test
    public void deviceInfoDescribesTheDevice() throws Exception {
        JSONObject device = new JSONObject(JJBridge.getDeviceInfo());
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, device.getInt("sdkInt"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, device.getInt("screenWidth"));
    }

    @Test
    public void copyToClipboardPutsTheText() {
        assertTrue(JJBridge.copyToClipboard("hello world"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void initAdReportsSuccessOrFailure() {
        // Without AdAppId the stub's ad init fails; finally puts the key back because Config is
        // shared by every later test. The three calls give FAILED, then SUCCESS, then SUCCESS
        // again, so a repeated init reports its result once more.
        Config.getConfig().remove("AdAppId");
        try {
            JJBridge.initAd();
        } finally {
            Config.getConfig().setProperty("AdAppId", "ad10001");
        }
        JJBridge.initAd();
        JJBridge.initAd();
        assertEquals(List.of("cc.adapter.onAdInitResult({\"status\":\"FAILED\"})",
                "cc.adapter.onAdInitResult({\"status\":\"SUCCESS\"})",
                "cc.adapter.onAdInitResult({\"status\":\"SUCCESS\"})"), js());
    }

    @Test
    public void bannerShowsInTheContainer() {
        JJBridge.initAd();
        JJBridge.showBannerAd();
        // The test runs on the main thread, so runOnUiThread adds the banner at once and it can be
        // checked right away.
        assertEquals("Ad", ((TextView) bannerContainer().getChildAt(0)).getText().toString());
        assertEquals(List.of(adResult("banner", "onAdReady", "ad onAdReady"), adResult("banner", "onAdShow", "ad onAdShow")),
                calls("onAdResult"));
    }

    @Test
    public void interstitialShowsOnceReady() {
        JJBridge.initAd();
        JJBridge.showInterstitialAd();
        assertEquals(List.of(adResult("interstitial", "onAdReady", "ad onAdReady"),
                adResult("interstitial", "onAdShow", "ad onAdShow")), calls("onAdResult"));
    }

    @Test
    public void videoLoadsThenPlaysOnce() {
        JJBridge.initAd();
        JJBridge.loadVideoAd();
        JJBridge.showVideoAd();
        JJBridge.showVideoAd();
        // The calls give ready, playStarted, onAdShow, playCompleted and onAdClosed, and then the
        // second show fails, so a loaded video plays only once.
        assertEquals(List.of(adResult("video", "onAdReady", "ad onAdReady"),
                adResult("video", "playStarted", "ad playStarted"),
                adResult("video", "onAdShow", "ad onAdShow"),
                adResult("video", "playCompleted", "ad playCompleted"),
                adResult("video", "onAdClosed", "ad onAdClosed"),
                adResult("video", "onAdFailed", "onAdFailed: 请先加载广告")), calls("onAdResult"));
    }

    @Test
    public void everyAdEventIsTracked() throws Exception {
        JJBridge.initAd();
        JJBridge.showBannerAd();
        List<String> tracks = calls("onAdTrackResult");
        List<String> types = List.of("adLoad", "adReady", "adShow");
        // One banner show yields three track events, in the order adLoad, adReady, adShow.
        assertEquals(types.size(), tracks.size());
        for (int i = 0; i < tracks.size(); i++) {
            // "cc.adapter.onAdTrackResult(" is 27 characters long, so this substring drops that
            // prefix and the closing ")" and leaves only the JSON argument.
            JSONObject track = new JSONObject(tracks.get(i).substring(27, tracks.get(i).length() - 1));
            assertEquals(types.get(i), track.getString("trackType"));
            assertEquals("banner001", track.getString("spaceid"));
            assertEquals("banner", track.getString("adType"));
            // aid is the AdAppId from the settings; pid only has to be non-empty, and the stub
            // builds it as AdAppId plus "_" plus the slot id.
            assertEquals("ad10001", track.getString("aid"));
            assertFalse(track.getString("pid").isEmpty());
        }
    }

    @Test
    public void adCallsBeforeInitFail() {
        JJBridge.showBannerAd();
        JJBridge.showInterstitialAd();
        JJBridge.loadVideoAd();
        JJBridge.showVideoAd();
        // Before initAd no banner view is added.
        assertEquals(0, bannerContainer().getChildCount());
        // loadVideoAd fails with its own message, and the showVideoAd after it fails because
        // nothing was loaded.
        assertEquals(List.of(adResult("banner", "onAdFailed", "onAdFailed: 不支持banner或广告未初始化"),
                adResult("interstitial", "onAdFailed", "onAdFailed: 不支持插页或广告未初始化"),
                adResult("video", "onAdFailed", "onAdFailed: 不支持视频或广告未初始化"),
                adResult("video", "onAdFailed", "onAdFailed: 请先加载广告")), js());
    }

    @Test
    public void adCallsWithoutTheAdPluginFail() throws Exception {
        // A plugin that supports no method is put in through reflection, then EagleAd is rebuilt
        // and re-inited so that it picks up the replacement; initAd then reports FAILED and each
        // ad call fails.
        Field plugin = EaglePlatform.class.getDeclaredField("adPlugin");
        plugin.setAccessible(true);
        plugin.set(EaglePlatform.getInstance(), new AdPlugin() {
            @Override
            public boolean isSupportMethod(String method) {
                return false;
            }
        });
        forgetEagleAd();
        EagleAd.getInstance().init(activity);
        JJBridge.initAd();
        JJBridge.showBannerAd();
        JJBridge.showInterstitialAd();
        JJBridge.loadVideoAd();
        assertEquals(List.of("cc.adapter.onAdInitResult({\"status\":\"FAILED\"})",
                adResult("banner", "onAdFailed", "onAdFailed: 不支持banner或广告未初始化"),
                adResult("interstitial", "onAdFailed", "onAdFailed: 不支持插页或广告未初始化"),
                adResult("video", "onAdFailed", "onAdFailed: 不支持视频或广告未初始化")), js());
    }

    @Test
    public void invokeAsksForTheLeisureSubject() {
        JJBridge.invoke();
        // The stub logs each invoke together with its method name.
        assertTrue(logs("EaglePlatform").contains("invoke doJumpLeisureSubject"));
    }

    @Test
    public void vibratePlaysThePatternAndStops() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is comma-separated milliseconds, and a repeat of -1 means it plays once.
        Devices.startVibrate("0,200,100,300");
        assertArrayEquals(new long[] {0, 200, 100, 300}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        Devices.stopVibrate();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void emptyPatternDoesNotVibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // An empty pattern starts nothing, but stopVibrate still cancels.
        Devices.startVibrate("");
        assertFalse(shadowOf(vibrator).isVibrating());
        Devices.stopVibrate();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void lifecycleReachesTheSdkAndBackExitsThroughIt() {
        // The expected log runs in this order after setup's onStart and onResume; restart brings
        // onRestart and then onStart again before onResume.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.onConfigurationChanged(new Configuration());
        shadowOf(activity).callOnActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onBackPressed();
        // The activity finishes only because the back press goes through the SDK's exit path,
        // which in the stub calls finish.
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onConfigurationChanged", "onActivityResult",
                "onRequestPermissionsResult", "onDestroy"), logs("EaglePlatform"));
    }
}
