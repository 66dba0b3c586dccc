/* Stand-in for the GDT (Tencent) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/** Shows a plain placeholder in the container, then dismisses. */
public class SplashAD {
    public final String posId;
    public final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void preLoad() {
        AdError.post(() -> listener.onADLoaded(System.currentTimeMillis() + 60000));
    }

    public void fetchAndShowIn(ViewGroup container) {
        preLoad();
        showAd(container);
    }

    public void showAd(ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        container.addView(placeholder);
        // Dismisses at once and never calls onADTick, unlike the SDK's timed countdown.
        AdError.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
