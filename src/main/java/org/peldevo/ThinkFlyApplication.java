/*
 * Keeps the running Application in a static field and turns the device's build and screen facts
 * into a JSON object.
 */
package org.peldevo;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkFlyApplication extends Application {
    private static ThinkFlyApplication mInstance;

    /**
     * Gives null until Android has called onCreate on the application.
     */
    public static ThinkFlyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    // 设备信息
    public JSONObject getDeviceInfo(Context context) throws JSONException {
        // The metrics come from the given context's resources, so the widths and heights are pixel
        // sizes under that context's current configuration.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);
        jsonObject.put("release", Build.VERSION.RELEASE);
        // SDK_INT is stored as a number while the other build facts are strings, so readers must
        // use getInt for sdkInt.
        jsonObject.put("sdkInt", Build.VERSION.SDK_INT);
        jsonObject.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        jsonObject.put("screenWidth", metrics.widthPixels);
        jsonObject.put("screenHeight", metrics.heightPixels);
        return jsonObject;
    }
}
