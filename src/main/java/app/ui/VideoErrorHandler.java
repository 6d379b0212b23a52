/*
 * On any playback error, the preview activity finishes and returns the video's uri as its result
 * data.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.selvomex.ez_video_recorder.activities.VideoPreviewActivity;

public final class VideoErrorHandler implements MediaPlayer.OnErrorListener {
    public final VideoPreviewActivity activity;
    public final String uri;

    public VideoErrorHandler(VideoPreviewActivity videoPreviewActivity, String uri) {
        this.activity = videoPreviewActivity;
        this.uri = uri;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Hand the video back to the caller when it cannot be played here.
        Intent intent = new Intent();
        intent.setData(Uri.parse(this.uri));
        // The result code is RESULT_OK, not cancelled, so the caller gets the uri even though
        // playback failed.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
