package mime;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file from its extension.
 */
public final class MimeTypeHelper {
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // Unknown extensions still let the user pick any viewer.
        return type == null ? "*/*" : type;
    }
}
