/* Stand-in for the Umeng analytics SDK, which cannot be had here: it records what it is given so a run can read it back. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String preInitChannel;
    public static String initChannel;
    public static int initCount;

    public static void preInit(Context context, String appKey, String channel) {
        preInitChannel = channel;
    }

    /**
     * Ignores appKey, which the Umeng SDK requires.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initChannel = channel;
        initCount++;
    }
}
