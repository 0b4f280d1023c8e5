/*
 * Abstract wrapper around an s. Each call is forwarded to the delegate, and b() exposes the
 * delegate itself.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;

public abstract class h implements s {

    private final s aeG;

    public h(s delegate) {
        // A null delegate is rejected at construction time, so every forwarded call can rely on
        // it.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.aeG = delegate;
    }

    public final s b() {
        return aeG;
    }

    @Override public long a(c sink, long byteCount) throws IOException {
        return aeG.a(sink, byteCount);
    }

    @Override public t a() {
        return aeG.a();
    }

    @Override public void close() throws IOException {
        aeG.close();
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "(" + aeG.toString() + ")";
    }
}
