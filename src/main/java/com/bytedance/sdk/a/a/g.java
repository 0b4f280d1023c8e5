/*
 * Abstract wrapper around an r. Each call is forwarded unchanged to the wrapped delegate, so
 * subclasses override only the calls they need to change.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;

public abstract class g implements r {
    private final r aeE;

    public g(r delegate) {
        // The delegate is checked once here, so the forwarding methods never null-check it.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.aeE = delegate;
    }

    @Override public void a_(c source, long byteCount) throws IOException {
        aeE.a_(source, byteCount);
    }

    @Override public void flush() throws IOException {
        aeE.flush();
    }

    @Override public t a() {
        return aeE.a();
    }

    @Override public void close() throws IOException {
        aeE.close();
    }

    /**
     * The delegate's text is nested in the name, e.g. "Sub(" + delegate + ")".
     */
    @Override public String toString() {
        return getClass().getSimpleName() + "(" + aeE.toString() + ")";
    }
}
