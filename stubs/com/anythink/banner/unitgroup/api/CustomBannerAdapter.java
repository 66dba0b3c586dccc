/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.banner.unitgroup.api;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public ATBannerView bannerView;

    public void setATBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }
}
