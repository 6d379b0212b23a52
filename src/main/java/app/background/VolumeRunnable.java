package app.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import app.preferences.AppPreferences;
import app.settings.PreviewFragment;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

/**
 * Each kind expects a different owner type: 0 KeyDetectService (give back the stream volumes the
 * start-sound option saved under STREAM_* and muted), 1 PreviewFragment (record button usable
 * again).
 */
public final class VolumeRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public VolumeRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            ActionRunnable.enableButton((PreviewFragment) owner, R.id.btnRecord);
            return;
        }
        Context context = ((KeyDetectService) owner).getApplicationContext();
        SharedPreferences prefs = AppPreferences.get(context);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String[] keys = {"STREAM_ALARM", "STREAM_DTMF", "STREAM_MUSIC", "STREAM_RING", "STREAM_SYSTEM",
                "STREAM_VOICE_CALL", "STREAM_NOTIFICATION"};
        int[] streams = {AudioManager.STREAM_ALARM, AudioManager.STREAM_DTMF, AudioManager.STREAM_MUSIC,
                AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL,
                AudioManager.STREAM_NOTIFICATION};
        for (int i = 0; i < keys.length; i++) {
            try {
                // A stream with nothing saved keeps its current volume.
                audio.setStreamVolume(streams[i], prefs.getInt(keys[i], audio.getStreamVolume(streams[i])), 0);
            } catch (Exception e) {
                // Do-not-disturb refuses some stream changes; the other streams are still restored.
                e.printStackTrace();
            }
        }
        RecorderUtils.setSoundMuted(context, false);
    }
}
