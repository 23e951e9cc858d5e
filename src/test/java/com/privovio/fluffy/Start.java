/*
 * Reads calls from a system property, runs each one on a started MainActivity through reflection,
 * and drains the main looper after each so that posted ad playback finishes before the next call.
 * The messages sent to Unity are printed only at the end, in the order they were logged.
 */
package com.privovio.fluffy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts MainActivity as Android does, calls its methods by name as -Dcalls
 * gives them ("Method arg arg; Method"), and prints each message that reached Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no property, split yields one empty string; its first word matches no method name,
        // so nothing is called.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" ");
            for (Method method : MainActivity.class.getMethods()) {
                // Methods are matched by name and argument count only, and the loop does not stop
                // at a match, so every public method with that name and count is invoked.
                if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < args.length; i++) {
                        String word = words[i + 1];
                        // Only int and double are parsed, and any other type gets the word as a
                        // String: "CostBuy sword 1 9.5" becomes "sword", 1, 9.5. A word that is
                        // not a number throws NumberFormatException.
                        args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == double.class ? Double.valueOf(word) : word;
                    }
                    method.invoke(activity, args);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
    }
}
