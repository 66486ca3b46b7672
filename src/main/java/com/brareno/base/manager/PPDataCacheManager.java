/*
 * Keeps a process-wide key-value store in the private SharedPreferences file named by
 * KEY_SHARED_PREF, with a Bundle in front of it as a read cache. initialize must run first to
 * create the single instance, and getSharedPreferences throws PPInitException until it has. Each
 * put writes to the Bundle and then to the file, and each get returns the Bundle entry if there is
 * one, otherwise reads the file and stores the result in the Bundle. Every static method is
 * synchronized on the class, so callers on different threads take turns.
 */
package com.brareno.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.brareno.base.exception.PPInitException;
import com.brareno.base.util.PPLogger;

public final class PPDataCacheManager {
	protected static PPLogger logger = PPLoggerManager.getLogger(PPDataCacheManager.class);

    protected static final String KEY_SHARED_PREF = "pp_shared";
    /**
     * The single instance, created once by initialize; volatile so a write made under the class
     * lock is seen by every thread.
     */
    private static volatile PPDataCacheManager cache;
    
    /**
     * In-memory copy of values read or written through this class; it is filled one key at a time,
     * never loaded from the file in bulk.
     */
    private final Bundle mMemory = new Bundle();
    private final SharedPreferences mFile;
    
    private PPDataCacheManager(Context context) {
    	// Prefers the application context, so the preferences handle does not keep a shorter-lived
    	// context such as an Activity.
    	Context appContext = context.getApplicationContext();
    	if (appContext == null)
    		appContext = context;
        this.mFile = appContext.getSharedPreferences(KEY_SHARED_PREF, Context.MODE_PRIVATE);
    }
    
    public synchronized static void initialize(Context context) {
        // Later calls do nothing once the instance exists, so the first context passed is the one
        // used.
        if (cache == null) {
        	Context appContext = context.getApplicationContext();
        	if (appContext == null)
        		appContext = context;
            cache = new PPDataCacheManager(appContext);
        }
    }

    public synchronized static SharedPreferences getSharedPreferences() {
        if (cache == null)
            throw new PPInitException();
        return cache.mFile;
    }
    
    /**
     * Returns a new editor on each call; callers must apply or commit it themselves.
     */
    public synchronized static SharedPreferences.Editor getEditor() {
    	return getSharedPreferences().edit();
    }
    
    public synchronized static void putBoolean(String key, boolean value) {
    	cache.mMemory.putBoolean(key, value);
    	// apply queues the disk write and returns at once, while the Bundle is already updated, so
    	// reads through this class see the new value before it reaches the file.
    	getEditor().putBoolean(key, value).apply();
    }
    
    public synchronized static void putInt(String key, int value) {
    	cache.mMemory.putInt(key, value);
    	getEditor().putInt(key, value).apply();
    }
    
    public synchronized static void putLong(String key, long value) {
		cache.mMemory.putLong(key, value);
    	getEditor().putLong(key, value).apply();
    }
    
    public synchronized static void putString(String key, String value) {
		cache.mMemory.putString(key, value);
    	getEditor().putString(key, value).apply();
    }
    
    public synchronized static String getString(String key, String def) {
    	String value = cache.mMemory.getString(key);
    	// A miss is detected by null, and the fallback is cached: a first getString(k, "a") on an
    	// absent key stores "a", so a later getString(k, "b") returns "a".
    	if (value == null) {
	    	value = getSharedPreferences().getString(key, def);
	    	cache.mMemory.putString(key, value);
    	}
    	
    	return value;
    }
    
    public synchronized static int getInt(String key, int def) {
    	int value;
    	// containsKey is used because every int is a possible stored value; getInt(k, 5) on an
    	// absent key caches 5, and getInt(k, 7) afterwards still returns 5.
    	if (cache.mMemory.containsKey(key))
    		value = cache.mMemory.getInt(key);
    	else {
	    	value = getSharedPreferences().getInt(key, def);
	    	cache.mMemory.putInt(key, value);
    	}
    	
    	return value;
    }
    
    public synchronized static long getLong(String key, long def) {
    	long value;
    	if (cache.mMemory.containsKey(key))
    		value = cache.mMemory.getLong(key);
    	else {
	    	value = getSharedPreferences().getLong(key, def);
	    	cache.mMemory.putLong(key, value);
    	}
    	
    	return value;
    }
    
    public synchronized static boolean getBoolean(String key, boolean def) {
    	boolean value;
    	if (cache.mMemory.containsKey(key))
    		value = cache.mMemory.getBoolean(key);
    	else {
	    	value = getSharedPreferences().getBoolean(key, def);
	    	cache.mMemory.putBoolean(key, value);
    	}
    	
    	return value;
    }
    
    public synchronized static void remove(String key) {
		// Removes the key from both the file and the Bundle, so the next get reads the file again
		// and falls back to its default.
		getEditor().remove(key).apply();
		cache.mMemory.remove(key);
    }
    
    public synchronized static void clear() {
    	getEditor().clear().apply();
		cache.mMemory.clear();
    }
    
}
