/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
    }
}
