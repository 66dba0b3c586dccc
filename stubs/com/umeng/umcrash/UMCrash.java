/* Stand-in for the Umeng analytics SDK, which cannot be had here: it records what it is given so a run can read it back. */
package com.umeng.umcrash;

import java.util.ArrayList;
import java.util.List;

public class UMCrash {
    /** Each custom log as its type and its text. */
    public static final List<String[]> customLogs = new ArrayList<>();

    public static void generateCustomLog(String log, String type) {
        // Kept in memory, not uploaded.
        customLogs.add(new String[]{type, log});
    }
}
