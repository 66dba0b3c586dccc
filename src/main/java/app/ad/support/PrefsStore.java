/*
 * Holds one SharedPreferences file and its editor in a static instance that init must create
 * first, because getInstance returns null before that. Each putString writes synchronously with
 * commit and returns the store for chaining.
 */
package app.ad.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public static PrefsStore instance;
	public Context context;

	public PrefsStore () {

	}

	public synchronized static PrefsStore getInstance() {
		return instance;
	}

	public static void init(Context context, String fileName, int mode) {
		instance = new PrefsStore();
		instance.context = context;
		instance.prefs = context.getSharedPreferences(fileName, mode);
    	instance.editor = instance.prefs.edit();
	}

	public String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public PrefsStore putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
		return this;
	}

}
