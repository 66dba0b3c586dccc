/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

/** Keeps one loader per placement id. */
public class t {
    public static final t instance = new t();
    public final Map<String, f_2> loaders = new HashMap<>();

    public static t a() {
        return instance;
    }

    public synchronized f_2 a(String placementId) {
        return loaders.get(placementId);
    }

    public synchronized void a(String placementId, f_2 loader) {
        loaders.put(placementId, loader);
    }
}
