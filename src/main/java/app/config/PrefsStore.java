/*
 * Wraps one SharedPreferences file as a singleton with typed getters and chainable setters. init
 * must run before getInstance, which returns null until then, and each init call replaces the
 * instance.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public Context context;
    public static PrefsStore instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static synchronized PrefsStore getInstance() {
        return instance;
    }

    public static void init(Context ctx,String name,int mode){
        instance=new PrefsStore();
        instance.context=ctx;
        instance.preferences=ctx.getSharedPreferences(name,mode);
        instance.editor=instance.preferences.edit();
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    /**
     * commit writes to storage synchronously on the calling thread. Returning this allows
     * chaining, e.g. putInt("a", 1).putString("b", "x").
     */
    public PrefsStore putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsStore putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
        return this;
    }
}
