/*
 * Stand-in for the CSJ ad SDK's internal timeout type (the SDK is not here): it keeps a timeout
 * and a deadline, the calls that i forwards.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class t {
    private long timeoutNanos;
    private boolean hasDeadline;
    private long deadlineNanos;

    public t a(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public long b_() {
        return timeoutNanos;
    }

    public boolean c() {
        return hasDeadline;
    }

    public long c_() {
        if (!hasDeadline) throw new IllegalStateException("no deadline");
        return deadlineNanos;
    }

    public t a(long deadlineNanos) {
        this.hasDeadline = true;
        this.deadlineNanos = deadlineNanos;
        return this;
    }

    public t e() {
        timeoutNanos = 0;
        return this;
    }

    public t f() {
        hasDeadline = false;
        return this;
    }

    /**
     * Throws once the deadline, a System.nanoTime() value, has passed.
     */
    public void g() throws IOException {
        if (hasDeadline && System.nanoTime() - deadlineNanos >= 0) throw new InterruptedIOException("deadline reached");
    }
}
