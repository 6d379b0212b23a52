package app.controls;

/** Whether videos record sound. */
public enum AudioSource {
    OFF, ON;

    /** The stored form; also the index into values(). */
    public int value() {
        return ordinal();
    }
}
