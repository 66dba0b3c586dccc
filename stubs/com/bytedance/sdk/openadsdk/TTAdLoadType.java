/* Stand-in for the Pangle (bytedance) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
