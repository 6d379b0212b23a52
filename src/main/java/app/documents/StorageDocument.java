package app.documents;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document of a storage provider.
 */
public abstract class StorageDocument {
    /** The folder a tree URI (from ACTION_OPEN_DOCUMENT_TREE) names, as a document URI inside that tree. */
    public static StorageDocument fromTreeUri(Context context, Uri treeUri) {
        String id = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri) : DocumentsContract.getTreeDocumentId(treeUri);
        return new TreeStorageDocument(null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, id));
    }
}
