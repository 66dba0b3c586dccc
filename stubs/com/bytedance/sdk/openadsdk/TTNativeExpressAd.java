/* Stand-in for the Pangle (bytedance) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public final View view;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public TTNativeExpressAd(Context context) {
        view = new View(context);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Render always succeeds here, with a width and height of 0 on an empty view, unlike the
        // SDK, which reports the size it rendered.
        TTAdSdk.post(() -> listener.onRenderSuccess(view, 0, 0));
    }

    public void showInteractionExpressAd(Activity activity) {
        TTAdSdk.post(() -> {
            listener.onAdShow(view, 0);
            listener.onAdDismiss();
        });
    }
}
