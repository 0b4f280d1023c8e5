package com.ne.sdk.Interface;

import android.app.Application;

/**
 * A plug-in's share of the application's lifecycle; SDKHelper runs every registered one.
 */
public interface IApplicationProxy {
    void onApplicationCreate(Application application);

    void onApplicationTerminate(Application application);
}
