/*
 * Turns a comma-separated list of millisecond durations into a one-shot vibration pattern and
 * cancels the vibration that was last started. The vibrator handle is kept in a static field, so
 * stopVibrate does nothing until startVibrate has run once.
 */
package org.peldevo;

import android.app.Service;
import android.os.Vibrator;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Devices {
   static Vibrator vibrator;

    public static void startVibrate(String patternString) {
        vibrator = (Vibrator) Cocos2dxActivity.getContext()
                .getSystemService(Service.VIBRATOR_SERVICE);
        if (patternString.isEmpty()) {
               return;
           }
           String[] values = patternString.split(",");
           long[] pattern = new long[values.length];
           for (int i = 0; i < values.length; i++) {
               pattern[i] = Long.valueOf(values[i]);
           }
           // Index -1 means no repeat. For example, "0,200,100,300" waits 0 ms, vibrates for 200,
           // pauses for 100, then vibrates for 300.
           vibrator.vibrate(pattern, -1);
       }

    public static void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
