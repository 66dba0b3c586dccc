/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.banner.a;

import com.anythink.core.api.AdError;

/** The banner's load listener; the flag tells whether the load was a refresh (load type 1). */
public interface d_2 {
    void onBannerLoaded(boolean isRefresh);

    void onBannerFailed(boolean isRefresh, AdError adError);
}
