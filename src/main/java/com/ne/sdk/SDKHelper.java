/*
 * Splits its state in two: the proxies, application and activity live on the lazily made instance,
 * while the parsed config is static. Whatever first calls AppConfig fixes its value for the rest
 * of the process, so onApplicationCreate must run before that first call.
 */
package com.ne.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.Interface.IApplicationProxy;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application, the main activity and the plug-in proxies, and hands the lifecycle on to
 * every proxy in the order they were added.
 */
public class SDKHelper {
    private static SDKHelper instance;
    private static JSONObject appConfig;

    /**
     * Kept in insertion order; the same proxy added twice is called twice.
     */
    private final List<IApplicationProxy> applicationProxies = new ArrayList<>();
    private final List<IActivityProxy> activityProxies = new ArrayList<>();
    /**
     * Bound to the main looper, so a posted runnable runs there later, even when runOnMainThread
     * is itself called on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private Activity context;

    public static SDKHelper getInstance() {
        if (instance == null) {
            instance = new SDKHelper();
        }
        return instance;
    }

    /**
     * The JSON of assets/AppConfig.json, read once through the kept application; an empty object
     * when the file is missing or unreadable.
     */
    public static JSONObject AppConfig() {
        if (appConfig == null) {
            // If the application is not set yet, the null dereference is caught below and the
            // empty object is cached, so every later call gets that empty object too.
            try (InputStream inputStream = getInstance().application.getAssets().open("AppConfig.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int count; (count = inputStream.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, count);
                }
                appConfig = new JSONObject(bytes.toString("UTF-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
                // Also taken when the text is not valid JSON.
                appConfig = new JSONObject();
            }
        }
        return appConfig;
    }

    public void onApplicationCreate(Application application) {
        // Stored before the proxies run, so a proxy can already read AppConfig.
        this.application = application;
        for (IApplicationProxy proxy : applicationProxies) {
            proxy.onApplicationCreate(application);
        }
    }

    public void onApplicationTerminate(Application application) {
        this.application = application;
        for (IApplicationProxy proxy : applicationProxies) {
            proxy.onApplicationTerminate(application);
        }
    }

    public void addApplicationProxy(IApplicationProxy proxy) {
        applicationProxies.add(proxy);
    }

    public void addActivityProxy(IActivityProxy proxy) {
        activityProxies.add(proxy);
    }

    /**
     * Inserts at index, so this proxy runs before the ones that were at or after it; an index past
     * the size throws.
     */
    public void addActivityProxy(int index, IActivityProxy proxy) {
        activityProxies.add(index, proxy);
    }

    public void setContext(Activity activity) {
        // Utils' permission helpers read the activity from here, so it must be set before they
        // run.
        context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public void onActivityCreate(Activity activity) {
        for (IActivityProxy proxy : activityProxies) {
            proxy.onCreate(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityProxy proxy : activityProxies) {
            proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
