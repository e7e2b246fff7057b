// Stand-in for the Cocos2d-x engine's start and its JS-to-Java reflection bridge: the engine is not
// rebuilt here. It starts the app under Robolectric, then reads lines such as
// "JJBridge copyToClipboard hello world" from standard input and calls the static method
// org.peldevo.<class>.<method> with the rest of the line as its one String argument, as the game's
// JS does, printing what it returns.
package org.cocos2dx.lib;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxLauncher {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Cocos2dxLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] call = line.trim().split(" ", 3);
            try {
                Class<?> bridge = Class.forName("org.peldevo." + call[0]);
                Object result = call.length > 2
                        ? bridge.getMethod(call[1], String.class).invoke(null, call[2])
                        : bridge.getMethod(call[1]).invoke(null);
                if (result != null) {
                    System.out.println(result);
                }
            } catch (ClassNotFoundException | NoSuchMethodException | ArrayIndexOutOfBoundsException e) {
                System.out.println("cannot call: " + line);
            } catch (InvocationTargetException e) {
                System.out.println(e.getCause());
            }
        }
    }
}
