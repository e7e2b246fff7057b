// Stand-in for the Cocos2d-x engine's helper: there is no GL thread here, so runOnGLThread runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
