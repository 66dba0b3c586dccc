/* Stand-in for the GDT (Tencent) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Runs an SDK callback on the main looper. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
