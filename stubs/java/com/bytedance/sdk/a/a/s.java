/*
 * Stand-in for the CSJ ad SDK's internal source type (the SDK is not here): the calls that h
 * forwards.
 */
package com.bytedance.sdk.a.a;

import java.io.IOException;

public interface s {
    long a(c sink, long byteCount) throws IOException;

    t a();

    void close() throws IOException;
}
