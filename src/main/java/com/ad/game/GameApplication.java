/*
 * Finds plug-in proxy classes in the app's own dex when the base context is attached and registers
 * them with SDKHelper, ADStrategy or AnalyticsManager. Registration happens before onCreate, so
 * the proxies are present when SDKHelper.onApplicationCreate and ADManager.init run. Lifecycle
 * forwarding to SDKHelper happens only in the main process, but ADManager.init runs in every
 * process.
 */
package com.ad.game;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADStrategy;
import com.ad.sdk.base.BaseAdProxy;
import com.talmetec.sdk.AnalyticsManager;
import com.talmetec.sdk.base.BaseAnalyticsProxy;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;

public class GameApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the scan finishes before any SDK
        // initialization.
        scanDexForProxies();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (isMainProcess(this)){
            SDKHelper.getInstance().onApplicationCreate(this);
        }
        ADManager.init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (isMainProcess(this)){
            SDKHelper.getInstance().onApplicationTerminate(this);
        }
    }

    /**
     * Walks every class name in the package code file and offers each to three package filters. An
     * IOException is printed and ends the scan.
     */
    private void scanDexForProxies() {
        try {
            String path = this.getPackageCodePath();
            DexFile dexFile = new DexFile(path);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement();
                registerProxyClass(entry,"Application","com.application.proxy");
                registerProxyClass(entry,"AdProxy","com.ad.proxy");
                registerProxyClass(entry,"AnalyticsProxy","com.talmetec.proxy");
            }
            dexFile.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The text after the package prefix must be a single class name that contains the suffix.
     * Example: "com.ad.proxy.CsjAdProxy" gives "CsjAdProxy" and is loaded, while
     * "com.ad.proxy.sub.XAdProxy" gives "sub.XAdProxy" and is skipped, as are nested classes
     * containing '$'.
     */
    private void registerProxyClass(String entry,String suffix,String prefix){
        try {
            if (!entry.contains(prefix))
                return;

            String proxyName = entry.substring(prefix.length() + 1);
            if (proxyName.contains(".") || proxyName.contains("$") || !proxyName.contains(suffix))
                return;

            // Where the class is registered depends on what it implements, checked in the order
            // shown, not on which package matched. A class matching none of the three types is
            // loaded and then ignored. Load or instantiation failures are printed and only that
            // entry is skipped.
            Class realClass = getClass().getClassLoader().loadClass(entry);
            if (IApplicationProxy.class.isAssignableFrom(realClass)){
                IApplicationProxy proxy = (IApplicationProxy) realClass.newInstance();
                SDKHelper.getInstance().addApplicationProxy(proxy);
            }else if (BaseAdProxy.class.isAssignableFrom(realClass)){
                ADStrategy.registerProxy((BaseAdProxy) realClass.newInstance());
            }else if (BaseAnalyticsProxy.class.isAssignableFrom(realClass)){
                AnalyticsManager.registerProxy((BaseAnalyticsProxy) realClass.newInstance());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Compares the package name with the current process name. If the lookup throws, the result is
     * true, so initialization still runs.
     */
    private boolean isMainProcess(Context context) {
        try {
            return context.getPackageName().equals(getCurrentProcessName(context));
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Returns an empty string when no running process has this pid, which makes isMainProcess
     * return false; if several entries match, the last one wins.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}
