/* Stand-in for the Kuaishou ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean landscape;
    public boolean soundEnable = true;

    public void setVideoSoundEnable(boolean enable) {
        this.soundEnable = enable;
    }

    public static class Builder {
        public final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
