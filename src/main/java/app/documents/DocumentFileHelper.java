package app.documents;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A single document known by its URI.
 */
public final class DocumentFileHelper {
    public final Context context;
    public final Uri uri;

    public DocumentFileHelper(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static DocumentFileHelper fromUri(Context context, Uri uri) {
        return new DocumentFileHelper(context, uri);
    }

    /** True when the provider still has a row for the document; no access counts as missing. */
    public final boolean exists() {
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
