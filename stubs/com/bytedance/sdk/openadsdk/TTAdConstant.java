/* Stand-in for the Pangle (bytedance) ad SDK, which cannot be had here: plain behaviour only, no ads are fetched. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
