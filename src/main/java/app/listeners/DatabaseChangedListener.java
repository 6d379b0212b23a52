package app.listeners;

/**
 * Told by RecordingsDbHelper when a recording row is added, so the list can show it.
 */
public interface DatabaseChangedListener {
    void reloadRecordings();
}
