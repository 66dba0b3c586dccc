/*
 * Builds banner load requests and routes their results back to a d_2 listener. The instance a(...)
 * packs the banner view (held weakly), the listener, the load callback and the load type into a
 * c_2 request, then passes it to the superclass with the tag "2". The overrides take that same
 * request back. b(j_2) turns it into an e result object, and the other two report success or
 * failure to the listener. The static methods repeat the override logic for callers that have no
 * instance.
 */
package com.anythink.banner.a;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.core.common.f_2;
import com.anythink.core.common.h_2;
import com.anythink.core.common.j_2;
import com.anythink.core.common.t;

import java.lang.ref.WeakReference;

/**
 * 描 述：topon的广告加载工具类
 */
public class a_2 extends f_2 {
    public static final String a = "Banner" + a_2.class.getSimpleName();

    public a_2(Context context, String str) {
        super(context, str);
    }

    public final void a(Context context, ATBannerView aTBannerView, int loadType, d_2 listener, com.anythink.core.common.b.a_2 loadCallback) {
        c_2 result = new c_2();
        // Held through a WeakReference so the pending request does not keep the banner view alive;
        // the view may be gone by the time results are built.
        result.b = new WeakReference<>(aTBannerView);
        result.a = listener;
        result.g = loadCallback;
        result.a(context);
        result.f = loadType;
        super.a(b, "2", c, result);
    }

    @Override
    public final void a(j_2 request, AdError adError) {
        c_2 bannerRequest = (c_2) request;
        d_2 listener = bannerRequest.a;
        if (listener != null) {
            // The flag is true only when the load type is exactly 1, so for example f=1 gives true
            // and f=0 or 2 gives false.
            listener.onBannerFailed(bannerRequest.f == 1, adError);
        }
    }

    @Override
    public final h_2 b(j_2 request) {
        c_2 bannerRequest = (c_2) request;
        e bannerLoadResult = new e(bannerRequest.a());
        bannerLoadResult.a = bannerRequest.a;
        bannerLoadResult.b(bannerRequest.f);
        WeakReference<ATBannerView> weakReference = bannerRequest.b;
        // A cleared reference gives null here, and e.a(ATBannerView) ignores null, so the result
        // then carries no view.
        bannerLoadResult.a(weakReference != null ? weakReference.get() : null);
        return bannerLoadResult;
    }

    @Override
    public final void a(j_2 request) {
        c_2 bannerRequest = (c_2) request;
        d_2 listener = bannerRequest.a;
        if (listener != null) {
            listener.onBannerLoaded(bannerRequest.f == 1);
        }
    }

    /**
     * Fetches the object stored under str through t.a(). A new a_2 is built and stored under the
     * same key when that lookup yields nothing, or when it yields an f_2 of another subclass.
     */
    public static a_2 a(Context context, String str) {
        f_2 adapter = t.a().a(str);
        if (adapter == null || !(adapter instanceof a_2)) {
            adapter = new a_2(context, str);
            t.a().a(str, adapter);
        }
        return (a_2) adapter;

    }

    /**
     * Same steps as the b(j_2) override, usable without an instance.
     */
    public static h_2 a(c_2 bannerRequest) {
        e bannerLoadResult = new e(bannerRequest.a());
        bannerLoadResult.a = bannerRequest.a;
        bannerLoadResult.b(bannerRequest.f);
        WeakReference<ATBannerView> weakReference = bannerRequest.b;
        bannerLoadResult.a(weakReference != null ? weakReference.get() : null);
        return bannerLoadResult;
    }

    public static void a(c_2 bannerRequest, AdError adError) {
        d_2 listener = bannerRequest.a;
        if (listener != null) {
            listener.onBannerFailed(bannerRequest.f == 1, adError);
        }
    }

    public static void b(c_2 bannerRequest) {
        d_2 listener = bannerRequest.a;
        if (listener != null) {
            listener.onBannerLoaded(bannerRequest.f == 1);
        }
    }
}
