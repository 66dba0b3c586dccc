/*
 * Wraps one SharedPreferences file named after the host package plus .app and reads and writes
 * strings for AppConfig. init binds it to a given context. If a read or write comes first,
 * getPrefs and getEditor open the same file through the context held by SdkManager.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import sdk.SdkManager;

public final class Preferences {

    public SharedPreferences prefs;

    public volatile static Preferences instance;

    /**
     * 单列实例化
     */
    public static Preferences getInstance() {

        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context) {
        // Replaces any handle already opened lazily; both paths resolve to the same file name.
        prefs = context.getSharedPreferences(context.getPackageName() + ".app", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取编辑管理类
     */
    public SharedPreferences.Editor getEditor() {

        if (prefs == null) {
            Context context = SdkManager.getInstance().getContext();
            prefs = context.getSharedPreferences(context.getPackageName() + ".app", Context.MODE_MULTI_PROCESS);
        }
        return prefs.edit();
    }

    /**
     * 数据获取
     * @param key 对应key
     * @return 对应key 的string值
     */
    public String getString(String key) {

        // Missing keys read as an empty string.
        return this.getString(key, "");
    }

    /**
     * 数据获取
     * @param key 对应key
     * @param defaultValue 默认值
     * @return 对应key 的string值
     */
    public String getString(String key, String defaultValue) {

        return getPrefs().getString(key, defaultValue);
    }

    /**
     * 数据存储
     * @param key 对应key
     * @param value 对应Value
     */
    public boolean putString(String key, String value) {

        // Null and empty values are both stored as an empty string; commit writes synchronously,
        // and true is returned whatever commit reports.
        this.getEditor().putString(key, TextUtils.isEmpty(value) ? "" : value).commit();
        return true;
    }

    /**
     * 获取SharedPreferences 管理类
     * @return SharedPreferences
     */
    public SharedPreferences getPrefs() {

        if (prefs == null) {
            Context context = SdkManager.getInstance().getContext();
            prefs = context.getSharedPreferences(context.getPackageName() + ".app", Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }

}
