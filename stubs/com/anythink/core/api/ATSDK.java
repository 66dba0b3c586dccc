/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    public static boolean initialized;

    public static void init(Context context, String appId, String appKey) {
        initialized = appId != null && !appId.isEmpty();
    }

    /**
     * Empty here; the SDK turns its log output on.
     */
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setAdLogoVisible(boolean visible) {
    }

    public static void setChannel(String channel) {
    }

    /** Runs a callback on the main looper, as the SDK answers there. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The error a load made before init reports. */
    public static AdError notInitialized() {
        return new AdError("2002", "SDK not initialized");
    }
}
