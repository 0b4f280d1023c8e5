/*
 * Stand-in for the Xiaomi game SDK's init callback (the SDK is not here).
 */
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String errorMsg);
}
