/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.banner.a;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.j_2;

import java.lang.ref.WeakReference;

/** A banner load request. */
public class c_2 extends j_2 {
    public d_2 a;
    public WeakReference<ATBannerView> b;
    public int f;
    public com.anythink.core.common.b.a_2 g;
}
