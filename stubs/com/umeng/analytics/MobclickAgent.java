/* Stand-in for the Umeng analytics SDK, which cannot be had here: it records what it is given so a run can read it back. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps calls in memory; the Umeng SDK uploads them.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static PageMode pageMode;
    /** Each event as its name and its map. */
    public static final List<Object[]> events = new ArrayList<>();
    /** "resume:" or "pause:" and the page's class name, in order. */
    public static final List<String> pages = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(new Object[]{eventId, map});
    }

    public static void onResume(Context context) {
        pages.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        pages.add("pause:" + context.getClass().getName());
    }
}
