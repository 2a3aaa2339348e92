/*
 * Queries the content resolver for only the "_data" column of the URI and returns that column from
 * the first row; a null URI, a null or empty cursor, or any exception during the query all give
 * null.
 */
package helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Resolves a content URI to the file path in its "_data" column.
 */
public final class UriPathUtil {

    private UriPathUtil() {
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) return null;
        // Try-with-resources closes the cursor on every path, including the early return from
        // inside the block.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
