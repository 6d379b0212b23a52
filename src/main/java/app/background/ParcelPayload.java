package app.background;

/**
 * One row of saved_recordings as the list shows it. length is in ms; onDrive, onDropbox and
 * uploading are the drive badge, dropbox badge and upload spinner, which no column stores, so they
 * stay 0.
 */
public final class ParcelPayload {
    public String filePath;
    public String title;
    public int id;
    public long length;
    public long timestamp;
    public int onDrive;
    public int onDropbox;
    public int uploading;
    public boolean selected;

    public ParcelPayload(int id, String title, String filePath, long length, long timestamp) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.length = length;
        this.timestamp = timestamp;
    }
}
