package app.util;

/** The engine task that ends the running video. */
public final class StopVideoTask implements Runnable {
    public final RecordingEngine engine;

    public StopVideoTask(RecordingEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.stopVideo();
    }
}
