/*
 * Stand-in for the CSJ ad SDK's internal buffer type (the SDK is not here): g and h only pass it
 * on to their delegates.
 */
package com.bytedance.sdk.a.a;

public class c {
}
