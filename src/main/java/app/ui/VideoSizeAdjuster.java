/*
 * Once the player is prepared, resizes the preview's video view to the video's aspect ratio at the
 * view's current width, then starts playback if it is not already running.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.selvomex.ez_video_recorder.activities.VideoPreviewActivity;

public final class VideoSizeAdjuster implements MediaPlayer.OnPreparedListener {
    public final VideoPreviewActivity activity;

    public VideoSizeAdjuster(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Scale the view's height to the video's aspect ratio.
        ViewGroup.LayoutParams layoutParams = this.activity.videoView.getLayoutParams();
        float width = this.activity.videoView.getWidth();
        // The height is videoHeight / videoWidth times the view width: a 1920x1080 video in a
        // 720-pixel-wide view gets 1080/1920*720 = 405, and the float cast keeps the fraction.
        layoutParams.height = (int) ((float) mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth() * width);
        this.activity.videoView.setLayoutParams(layoutParams);
        // This check keeps a player that is already running from being started again.
        if (!this.activity.videoView.isPlaying()) {
            this.activity.videoView.start();
        }
    }
}
