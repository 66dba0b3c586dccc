/* Stand-in for the TopOn (AnyThink) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
