/*
 * Reports the screen size in pixels and in dp, using the display metrics of AdTopOnManager's
 * context, through a lazily created singleton.
 */
package app.ad.support;

import android.content.Context;
import android.util.DisplayMetrics;

import ad.cache.AdTopOnManager;

public class ScreenUtils {

    public volatile static ScreenUtils instance;

    public static ScreenUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenUtils.class) {
                if (instance == null) {
                    instance = new ScreenUtils();
                }
            }
        }
        return instance;
    }

    public int getScreenHeight() {
        Context context = AdTopOnManager.getInstance().getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public float getScreenHeightDp() {
        return pxToDp(getScreenHeight());
    }

    public int getScreenWidth() {
        Context context = AdTopOnManager.getInstance().getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public float getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }

    /**
     * Divides by the density and rounds half up by adding 0.5 before truncating. For example, 1080
     * px at density 3.0 gives 360.5, so 360. A non-positive density is treated as 1. The dp
     * getters widen this int result to float.
     */
    public int pxToDp(float pxValue) {
        Context context = AdTopOnManager.getInstance().getContext();
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0)
            scale = 1;
        return (int) (pxValue / scale + 0.5f);
    }
}
