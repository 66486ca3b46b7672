/*
 * Resolves a scratch directory on each call and creates it if absent.
 */
package com.brareno.core.internal.util;

import com.brareno.core.internal.PPCore;

import java.io.File;

/**
 * Where the SDK keeps temporary files: the configured cache path, else the app's cache
 * directory, else the JVM's temp directory.
 */
public class Cache {

	public static File getTmpDir() {
		PPCore core = PPCore.getInstance();
		File dir = null;
		if (core != null) {
			// No config yet counts as having no cache path.
			String path = core.getConfig() == null ? null : core.getConfig().optionalConfig.cacheDirPath;
			dir = path != null ? new File(path) : core.getCtx().getCacheDir();
		}
		// Reached when there is no PPCore yet or no directory was found above.
		if (dir == null) {
			dir = new File(System.getProperty("java.io.tmpdir"));
		}
		// mkdirs also creates any missing parent directories.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
