/*
 * Builds g and h around hand-written delegates that record each call, then compares the recorded
 * list and the returned objects by identity; the second half does the same for i around t
 * instances.
 */
package com.bytedance.sdk.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForwardingTest {
    @Test
    public void everyCallReachesTheDelegate() throws Exception {
        List<String> calls = new ArrayList<>();
        t timeout = new t();
        c buffer = new c();
        g sink = new g(new r() {
            public void a_(c source, long byteCount) { calls.add("write " + byteCount); assertSame(buffer, source); }
            public void flush() { calls.add("flush"); }
            public t a() { return timeout; }
            public void close() { calls.add("close sink"); }
            public String toString() { return "sink"; }
        }) {};
        sink.a_(buffer, 5);
        sink.flush();
        sink.close();
        assertSame(timeout, sink.a());
        // The test expects the delegate's text in parentheses.
        assertEquals("(sink)", sink.toString());

        s delegate = new s() {
            public long a(c into, long byteCount) { calls.add("read " + byteCount); assertSame(buffer, into); return 3; }
            public t a() { return timeout; }
            public void close() { calls.add("close source"); }
        };
        h source = new h(delegate) {};
        assertEquals(3, source.a(buffer, 8));
        source.close();
        assertSame(timeout, source.a());
        assertSame(delegate, source.b());
        // The list fixes the order: the sink calls first, then the source calls.
        assertEquals(List.of("write 5", "flush", "close sink", "read 8", "close source"), calls);

        i forwarding = new i(timeout);
        assertSame(timeout, forwarding.a(2, TimeUnit.SECONDS));
        assertEquals(TimeUnit.SECONDS.toNanos(2), forwarding.b_());
        // Passes a System.nanoTime value one nanosecond in the past; the next line expects c() to
        // return true.
        assertSame(timeout, forwarding.a(System.nanoTime() - 1));
        assertTrue(forwarding.c());
        assertEquals(timeout.c_(), forwarding.c_());
        assertThrows(InterruptedIOException.class, forwarding::g);
        assertSame(timeout, forwarding.e());
        assertSame(timeout, forwarding.f());
        // After e and f, the original t is expected to show 0 and false.
        assertEquals(0, timeout.b_());
        assertFalse(timeout.c());

        t replacement = new t();
        assertSame(forwarding, forwarding.a(replacement));
        assertSame(replacement, forwarding.a());
        forwarding.a(1, TimeUnit.MILLISECONDS);
        assertEquals(TimeUnit.MILLISECONDS.toNanos(1), replacement.b_());
        // The replacement's b_ reads 1 ms in nanoseconds, while the first t's stays 0.
        assertEquals(0, timeout.b_());
        // The cast picks the overload that takes a t; null must throw.
        assertThrows(IllegalArgumentException.class, () -> forwarding.a((t) null));
    }
}
