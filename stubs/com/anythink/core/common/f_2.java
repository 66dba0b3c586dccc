/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** A placement's loader: a load reports loaded on the main looper, or an error before init or without a placement id. */
public abstract class f_2 {
    public final Context b;
    public final String c;

    public f_2(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }

    public void a(Context context, String format, String placementId, j_2 request) {
        ATSDK.post(() -> {
            if (!ATSDK.initialized) {
                a(request, ATSDK.notInitialized());
            } else if (TextUtils.isEmpty(placementId)) {
                a(request, new AdError("3001", "placement id is empty"));
            } else {
                a(request);
            }
        });
    }

    public abstract void a(j_2 request, AdError adError);

    public abstract h_2 b(j_2 request);

    public abstract void a(j_2 request);
}
