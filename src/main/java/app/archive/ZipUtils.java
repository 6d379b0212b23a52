package app.archive;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    /** Writes a zip at zipPath holding srcPath as one entry named entryName. */
    public static void zip(String srcPath, String zipPath, String entryName) throws IOException {
        // The source opens first, so a missing file leaves no empty zip behind.
        try (InputStream in = new FileInputStream(srcPath);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            out.putNextEntry(new ZipEntry(entryName));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            out.closeEntry();
        }
    }
}
