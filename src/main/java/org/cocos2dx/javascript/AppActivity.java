/*
 * Runs as the game's Android activity on top of the Cocos2d-x base activity and ties it to the
 * EagleSdk and EagleAd singletons. Every override except onBackPressed calls the superclass first
 * and then the matching EagleSdk method with the same arguments, so the SDK sees each event only
 * after the base activity has handled it. onBackPressed is the one override that does not call
 * super.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.peldevo.EagleAd;
import org.peldevo.EagleSdk;

/**
 * The launcher activity. Hands itself to EagleSdk and EagleAd, and each lifecycle callback to the
 * matching EagleSdk.on* method.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before either SDK gets this activity, so the base activity is
        // already set up; the tests read this activity back through Cocos2dxActivity.getContext
        // after setup.
        super.onCreate(savedInstanceState);
        EagleSdk.getInstance().init(this);
        // EagleAd keeps its instance in a static field, so a recreated activity hands itself to
        // that same object unless the field is cleared first, as the tests do.
        EagleAd.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EagleSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EagleSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EagleSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EagleSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EagleSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EagleSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EagleSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EagleSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EagleSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EagleSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The SDK's exit flow decides whether to leave, so the activity is not finished here.
        EagleSdk.getInstance().onBackPressed();
    }
}
