/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/** Shows a plain placeholder in the container for two seconds, then dismisses. */
public class ATSplashAd {
    /**
     * Dismissal comes after a fixed two seconds, with no skip or click, unlike the SDK, which
     * dismisses on the user's skip or at the end of its countdown.
     */
    public static final long SHOW_MILLIS = 2000;
    public final Context context;
    public final String placementId;
    public final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, String defaultAdSourceConfig) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            if (ATSDK.initialized) {
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(ATSDK.notInitialized());
            }
        });
    }

    /**
     * The activity is ignored, and a text placeholder fills the container in place of a fetched
     * ad.
     */
    public void show(Activity activity, ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(48);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.post(() -> listener.onAdShow(new ATAdInfo()));
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo()), SHOW_MILLIS);
    }
}
