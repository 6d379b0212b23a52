package app.background;

/**
 * Work to run once something asynchronous (a permission request) has finished.
 */
public interface Callback {
    void onFinished();
}
