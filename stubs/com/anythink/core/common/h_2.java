/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;

/** The result of a load, holding its load type in x. */
public abstract class h_2 {
    public final Context context;
    public int x;

    public h_2(Context context) {
        this.context = context;
    }

    public void b(int loadType) {
        this.x = loadType;
    }

    public abstract void a();

    public abstract void b();

    public abstract void a(AdError adError);

    public abstract void a(ATBaseAdAdapter adapter);
}
