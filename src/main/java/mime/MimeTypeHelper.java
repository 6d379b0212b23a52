package mime;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file from its extension.
 */
public final class MimeTypeHelper {
    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        // Unknown extensions still let the user pick any viewer.
        return type == null ? "*/*" : type;
    }
}
