package app.documents;

import android.content.Context;
import android.net.Uri;

/**
 * A document inside a granted tree; its uri is what DocumentsContract calls take.
 */
public final class TreeStorageDocument extends StorageDocument {
    public final Context context;
    public final Uri uri;

    public TreeStorageDocument(StorageDocument parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }
}
