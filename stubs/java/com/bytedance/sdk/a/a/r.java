/*
 * Stand-in for the CSJ ad SDK's internal sink type (the SDK is not here): the calls that g
 * forwards.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;

public interface r {
    void a_(c source, long byteCount) throws IOException;

    void flush() throws IOException;

    t a();

    void close() throws IOException;
}
