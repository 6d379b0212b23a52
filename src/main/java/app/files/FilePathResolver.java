package app.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public final class FilePathResolver {
    /** The file path behind a content URI, or null when the provider does not reveal one. */
    public static String getPath(Context context, Uri uri) {
        // External storage documents (and trees) end in "<volume>:<path inside the volume>".
        if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && uri.getLastPathSegment() != null) {
            String[] parts = uri.getLastPathSegment().split(":", 2);
            String root = "primary".equalsIgnoreCase(parts[0])
                    ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + parts[0];
            return parts.length > 1 ? root + "/" + parts[1] : root;
        }
        // Media and other providers may expose the path in the _data column.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (c != null && c.moveToFirst())
                return c.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }
}
