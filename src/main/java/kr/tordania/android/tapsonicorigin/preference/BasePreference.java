/*
 * Wraps one private SharedPreferences file per subclass, named by the string each subclass passes
 * in. It offers typed put and get helpers, plus Gson-based JSON storage for objects. A single
 * Editor is created once and reused for every write.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

abstract public class BasePreference {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BasePreference(Context context, String name) {
        prefs = context.getSharedPreferences(
                name,
                Context.MODE_PRIVATE);
        // Every put below applies on this shared editor at once, so no edits stay staged between
        // calls.
        editor = prefs.edit();
    }

    protected void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.putString(key, value)
                .apply();
    }

    protected String getString(String key) {
        return prefs.getString(key, null);
    }

    protected void putLong(String key, long value) {
        editor.putLong(key, value)
                .apply();
    }

    protected long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    protected void putInt(String key, int value) {
        editor.putInt(key, value)
                .apply();
    }

    protected int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    protected void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value)
              .apply();
    }

    protected boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    protected boolean getBooleanOr(String key, boolean returnValue) {
        return prefs.getBoolean(key, returnValue);
    }

    protected <T> void putObject(String key, T object) {
        putString(key, new Gson().toJson(object));
    }

    protected <T> T getObject(String key, Class<T> classOfT) {
        return new Gson().fromJson(prefs.getString(key, null), classOfT);
    }

    public void clearAll() {
        // clear and commit remove every key in this subclass's file. Unlike the apply used
        // elsewhere, commit writes synchronously.
        editor.clear();
        editor.commit();
    }

}
