/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.core.common.b;

/** The loader's own load callback, carried by a request. */
public interface a_2 {
}
