/*
 * Serves SharedPreferences reads and writes through a ContentProvider, so callers use
 * ContentResolver URIs instead of opening the preferences file themselves. init must run before
 * query or update: it stores the default preferences name and registers the paths "boolean",
 * "int", "long" and "string" under the authority as codes 1 to 4. query passes its arguments in
 * the projection, update in ContentValues and delete in selectionArgs.
 */
package jd.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 基于SharedPreferences的ContentProvider，按URI类型读写配置
 */
public class SharedPreferencesProvider extends ContentProvider{
	
	/**
	 * Default preferences name, used when a request names none; it stays empty until init runs.
	 */
	private static String SHARED_NAME = "";
	
	private static UriMatcher sURIMatcher;

	public static void init(String shareName, String authority) {
		SharePersistentUtils.init(authority);
		SHARED_NAME = shareName;
		
		sURIMatcher  = new UriMatcher(UriMatcher.NO_MATCH);
		sURIMatcher.addURI(authority, "boolean", 1);
		sURIMatcher.addURI(authority, "int", 2);
		sURIMatcher.addURI(authority, "long", 3);
		sURIMatcher.addURI(authority, "string", 4);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		String sharedName = SHARED_NAME;
		// The projection holds [0] the key, [1] the default value as text and [2] an optional
		// preferences name. A missing key or default lands in the catch below, which returns a
		// null cursor.
		if (projection.length >= 3) {
			if (!TextUtils.isEmpty(projection[2])) {
				sharedName = projection[2];
			}
		}
		SharedPreferences sp = getContext().getSharedPreferences(sharedName,
				Context.MODE_PRIVATE);
		MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value"});
		Object[] itemValues = new Object[1];
		try {
			int uriMatchResult = sURIMatcher.match(uri);
			switch (uriMatchResult) {
			case 1:
				// Booleans come back as 1 or 0 in the single "value" column, so a stored true
				// reads as 1.
				boolean boolDefValue = Boolean.parseBoolean(projection[1]);
				boolean boolValue = sp.getBoolean(projection[0], boolDefValue);
				if (boolValue) {
					itemValues[0] = 1;
				} else {
					itemValues[0] = 0;
				}
				break;
			case 2:
				int intDefValue = 0;
				try {
					// An unparsable default falls back to 0 instead of failing the query.
					intDefValue = Integer.parseInt(projection[1]);
				} catch (Exception e) {
					;
				}
				itemValues[0] = sp.getInt(projection[0], intDefValue);
				break;
			case 3:
				long longDefValue = 0;
				try {
					longDefValue = Long.parseLong(projection[1]);
				} catch (Exception e) {
					;
				}
				itemValues[0] = sp.getLong(projection[0], longDefValue);
				break;
			case 4:
				String stringValue = sp.getString(projection[0], projection[1]);
				itemValues[0] = stringValue;
				break;
			default:
				// Unregistered URIs give null rather than an empty cursor.
				return null;
			}
			matrixCursor.addRow(itemValues);
		} catch (Exception e) {
			matrixCursor = null;
		}

		return matrixCursor;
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
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String sharedName = SHARED_NAME;
		// selectionArgs holds [0] the key to remove and [1] an optional preferences name; the
		// method returns 1 whether or not the key existed.
		if (selectionArgs.length >= 2) {
			if (!TextUtils.isEmpty(selectionArgs[1])) {
				sharedName = selectionArgs[1];
			}
		}
		SharedPreferences sp = getContext().getSharedPreferences(sharedName,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove(selectionArgs[0]);
		editor.commit();
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Reads "shared_name" (optional), "key", and whichever of value_boolean, value_int,
		// value_long or value_string matches the URI type. A URI of no registered type still
		// commits, with nothing changed.
		String sharedName = values.getAsString("shared_name");
		if (TextUtils.isEmpty(sharedName)) {
			sharedName = SHARED_NAME;
		}
		SharedPreferences sp = getContext().getSharedPreferences(sharedName,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		String key = values.getAsString("key");
		int uriMatchResult = sURIMatcher.match(uri);
		switch (uriMatchResult) {
		case 1:
			editor.putBoolean(key, values.getAsBoolean("value_boolean"));
			break;
		case 2:
			editor.putInt(key, values.getAsInteger("value_int"));
			break;
		case 3:
			editor.putLong(key, values.getAsLong("value_long"));
			break;
		case 4:
			editor.putString(key, values.getAsString("value_string"));
			break;
		}
		editor.commit();
		return 1;
	}

}
