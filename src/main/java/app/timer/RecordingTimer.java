package app.timer;

import android.os.CountDownTimer;

/**
 * The record tab's per-second tick for the length of a recording session (a day at most); the
 * fragment cancels it when the recording stops. The subclass the fragment starts adds the work.
 */
public class RecordingTimer extends CountDownTimer {
    public RecordingTimer() {
        // Long.MAX_VALUE would overflow the end time and finish at once.
        super(24 * 60 * 60 * 1000L, 1000L);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
