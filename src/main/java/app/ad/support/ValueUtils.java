/*
 * Groups small helpers in a lazily created singleton: the ad string set cached from AdPostManager,
 * integer parsing and formatting, and unwrapping a Context to its Activity.
 */
package app.ad.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import ad.cache.AdPostManager;

import com.renralin.topon.data.AdvStrings;

public class ValueUtils {
    public volatile static ValueUtils instance;
    public AdvStrings strings;

    public static ValueUtils getInstance() {
        if (instance == null) {
            synchronized (ValueUtils.class) {
                if (instance == null) {
                    instance = new ValueUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the first non-null result. If AdPostManager returns null, an empty AdvStrings is
     * cached instead, and AdPostManager is never asked again.
     */
    public AdvStrings getStrings() {
        if (strings == null) {
            strings = AdPostManager.getInstance().getStrings();
        }
        if (strings == null) {
            strings = new AdvStrings();
        }
        return strings;
    }

    public int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Null or empty input returns defaultVal; otherwise Integer.valueOf parses decimal text, so
     * "42" gives 42.
     */
    public int parseIntOrDefault(String str, int defaultVal) {
        if (TextUtils.isEmpty(str)) {
            return defaultVal;
        }
        try {
            return Integer.valueOf(str);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String intToString(int value) {
        try {
            return String.valueOf(value);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Recursively unwraps the base contexts of ContextThemeWrapper until it finds an Activity,
     * which is tested first because an Activity is itself a ContextThemeWrapper. Any other context
     * type, such as the Application, yields null.
     */
    public Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }
}
