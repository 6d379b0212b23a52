package app.documents;

import android.content.Context;
import android.net.Uri;

/**
 * A document inside a granted tree; its uri is what DocumentsContract calls take. The parent
 * (null for the picked folder) is not kept: nothing walks up the tree.
 */
public final class TreeStorageDocument extends StorageDocument {
    public final Context context;
    public final Uri uri;

    public TreeStorageDocument(StorageDocument parent, Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
