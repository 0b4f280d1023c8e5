package com.ad.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: does the Unity game's part and no more. Robolectric starts GameApplication from the
 * manifest; each line of the calls file (-Dunity.calls=FILE) names a public MainActivity method and
 * its one argument; the method is called, the main looper runs until idle, and what it returns is
 * printed. At the end Robolectric terminates the application. Run: mvn -q test -Dtest=UnityHost
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.getLogs().forEach(item -> System.out.println(item.tag + ": " + item.msg));
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "src/test/resources/unity-calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            String[] call = line.trim().split(" ", 2);
            Method method = Arrays.stream(MainActivity.class.getMethods())
                    .filter(m -> m.getName().equals(call[0]) && m.getParameterCount() == 1)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException(call[0]));
            Object argument = method.getParameterTypes()[0] == long.class ? Long.parseLong(call[1]) : call[1];
            Object result = method.invoke(activity, argument);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println(result instanceof byte[] ? new String((byte[]) result, StandardCharsets.UTF_8) : result);
            }
        }
    }
}
