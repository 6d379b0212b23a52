package app.background;

/**
 * One row of saved_recordings as the list shows it. priority is the row id, count the length in
 * ms and enabled whether the row is selected; mode, flags and limit are the drive badge, dropbox
 * badge and upload spinner, which no column stores, so they stay 0.
 */
public final class ParcelPayload {
    public String filePath;
    public String title;
    public int priority;
    public long count;
    public long timestamp;
    public int mode;
    public int flags;
    public int limit;
    public boolean enabled;

    public ParcelPayload(int priority, String title, String filePath, long count, long timestamp) {
        this.priority = priority;
        this.title = title;
        this.filePath = filePath;
        this.count = count;
        this.timestamp = timestamp;
    }
}
