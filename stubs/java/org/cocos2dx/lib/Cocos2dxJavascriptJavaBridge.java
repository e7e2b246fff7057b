// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script it is
// handed is printed on a line of standard output and logged, to show what JS would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        System.out.println(value);
        Log.d("evalString", value);
    }
}
