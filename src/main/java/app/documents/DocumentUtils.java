package app.documents;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract.Document;

/**
 * What the provider lets us do with a document, read from its COLUMN_FLAGS.
 */
public final class DocumentUtils {
    public static boolean canWrite(Context context, Uri uri) {
        return (flags(context, uri) & (Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                | Document.FLAG_DIR_SUPPORTS_CREATE)) != 0;
    }

    public static boolean canDelete(Context context, Uri uri) {
        return (flags(context, uri) & Document.FLAG_SUPPORTS_DELETE) != 0;
    }

    /** 0 when the document is gone or we lack the grant (the query throws then). */
    static int flags(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{Document.COLUMN_FLAGS}, null, null, null)) {
            if (c != null && c.moveToFirst())
                return c.getInt(0);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
