/*
 * Content provider that initializes the base SDK when the provider is created and answers a single
 * read-only query, path /uuid, with the shared uuid from the data cache. Inserts, deletes and
 * updates change nothing.
 */
package com.brareno.ui.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brareno.base.PPBase;
import com.brareno.base.manager.PPDataCacheManager;
import com.brareno.base.manager.PPLoggerManager;
import com.brareno.base.util.PPLogger;

/**
 * <p>
 * Android Content Provider class.
 * </p>
 * Function as follows: <br>
 * • Initialize PP SDK.<br>
 * • Share UUID among apps.
 */
public class PPProvider extends ContentProvider {

	private static PPLogger logger = PPLoggerManager.getLogger(PPProvider.class);

	@Override
	public boolean onCreate() {
		// Initialization errors are logged and swallowed, and true is still returned, so the
		// provider stays usable for queries.
		try {
			PPBase.initialize(getContext());
		} catch (Exception e) {
			logger.d("Failed to auto initialize the PP SDK", e);
		}
		return true;
	}

	/**
	 * Deletes and updates report zero rows, and inserts return null.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri == null) {
			return null;
		}
		final String path = uri.getPath();
		// uuid
		if ("/uuid".equals(path)) {
			final String[] columns = { "uuid" };
			final MatrixCursor ret = new MatrixCursor(columns);
			// Read with a null default. A missing or empty value yields a cursor with the uuid
			// column but no rows. Any path other than /uuid returns null instead of a cursor.
			final String uuid = PPDataCacheManager.getString("pp_uuid_share", null);
			if (!TextUtils.isEmpty(uuid)) {
				ret.addRow(new Object[] { uuid });
			}
			return ret;
		}

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
