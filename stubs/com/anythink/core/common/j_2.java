/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.common;

import android.content.Context;

/** A load request and the context it was made in. */
public class j_2 {
    public Context context;

    public void a(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }
}
