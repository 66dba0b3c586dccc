/*
 * Holds one banner load's listener and a weak link to its banner view, and forwards load outcomes
 * to that listener. The flag passed on is x == 1, with x inherited from h_2. b() drops the
 * listener, so outcomes reported afterwards are silently ignored. a(ATBaseAdAdapter) hands the
 * view to a CustomBannerAdapter only while the view is still reachable.
 */
package com.anythink.banner.a;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h_2;

import java.lang.ref.WeakReference;

/**
 * 描 述：topon的广告加载完成接口实现
 */
public final class e extends h_2 {
    public d_2 a;
    public WeakReference<ATBannerView> ad;

    public e(Context context) {
        super(context);
    }

    @Override
    public final void a() {
        if (this.a != null) {
            this.a.onBannerLoaded(x == 1);
        }
    }

    private void a(d_2 listener) {
        this.a = listener;
    }

    @Override
    public final void b() {
        this.a = null;
    }

    @Override
    public final void a(AdError adError) {
        if (this.a != null) {
            this.a.onBannerFailed(x == 1, adError);
        }
    }

    public final void a(ATBannerView aTBannerView) {
        // A null view leaves any earlier reference in place rather than clearing it.
        if (aTBannerView != null) {
            this.ad = new WeakReference<>(aTBannerView);
        }
    }

    @Override
    public final void a(ATBaseAdAdapter adapter) {
        if (adapter instanceof CustomBannerAdapter) {
            // The view can have been collected since it was stored; in that case the adapter is
            // left untouched.
            ATBannerView aTBannerView = this.ad != null ? this.ad.get() : null;
            if (aTBannerView != null) {
                ((CustomBannerAdapter) adapter).setATBannerView(aTBannerView);
            }
        }
    }
}
