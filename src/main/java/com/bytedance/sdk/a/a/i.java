/*
 * Extends t by forwarding every overridden call to a delegate t. The delegate can be read with a()
 * and replaced with a(t), so one wrapper can be pointed at different targets over time.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class i extends t {
    private t aeJ;

    public i(t delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.aeJ = delegate;
    }

    public final t a() {
        return aeJ;
    }

    /**
     * Replaces the delegate and returns this wrapper for chaining. Like the constructor, it
     * rejects null, so aeJ is never null.
     */
    public final i a(t delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.aeJ = delegate;
        return this;
    }

    /**
     * The forwarding methods that return t hand back whatever the delegate returns, not this
     * wrapper. Any further chained calls therefore act on that returned object.
     */
    @Override public t a(long timeout, TimeUnit unit) {
        return aeJ.a(timeout, unit);
    }

    @Override public long b_() {
        return aeJ.b_();
    }

    @Override public boolean c() {
        return aeJ.c();
    }

    @Override public long c_() {
        return aeJ.c_();
    }

    @Override public t a(long deadlineNanos) {
        return aeJ.a(deadlineNanos);
    }

    @Override public t e() {
        return aeJ.e();
    }

    @Override public t f() {
        return aeJ.f();
    }

    @Override public void g() throws IOException {
        aeJ.g();
    }
}
