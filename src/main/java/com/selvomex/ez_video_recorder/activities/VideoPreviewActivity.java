/*
 * Plays one video named by the file_name and video_path extras, under a toolbar that shows the
 * name and offers an up button. A path that isContentUri accepts is parsed directly; any other
 * path is turned into a URI through the package's genericProvider FileProvider. Errors go to
 * VideoErrorHandler together with the original path, and the prepared callback goes to
 * VideoSizeAdjuster. Back and the home item both stop playback before finishing.
 */
package com.selvomex.ez_video_recorder.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.selvomex.ez_video_recorder.R;

import app.background.RecorderUtils;

import app.ui.HostActivity;
import app.ui.ScheduleItemClickListener;
import app.ui.VideoErrorHandler;
import app.ui.VideoSizeAdjuster;

import actionbar.ActionBarHelper;

import java.io.File;

public class VideoPreviewActivity extends HostActivity {
    public static final int NONE = 0;

    public VideoView videoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.white_bg);

        setContentView(R.layout.activity_video_preview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        getDelegate().setSupportActionBar(toolbar);

        ActionBarHelper actionBar = getSupportActionBar();

        actionBar.enableHomeButton();
        actionBar.enableUpButton();
        actionBar.setTitle(getIntent().getStringExtra("file_name"));

        videoView = findViewById(R.id.video);

        videoView.setOnClickListener(new ScheduleItemClickListener(this, 1));

        String filePath = getIntent().getStringExtra("video_path");

        // The authority must match a provider declared as the package name plus
        // ".genericProvider", and the file must lie under that provider's configured paths, or
        // getUriForFile throws.
        Uri uriPath =
                RecorderUtils.isContentUri(filePath) ?
                        Uri.parse(filePath) :
                        FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".genericProvider",
                                new File(filePath));

        MediaController mediaController = new MediaController(this);

        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);

        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uriPath);

        videoView.setOnErrorListener(new VideoErrorHandler(this, filePath));

        // This second controller replaces the one set above. It finishes the activity when the
        // back key is released while it receives keys, and still passes the event on afterwards.
        videoView.setMediaController(new MediaController(this) {
            @Override
            public final boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    VideoPreviewActivity.this.finish();
                }

                return super.dispatchKeyEvent(event);
            }
        });

        videoView.setOnPreparedListener(new VideoSizeAdjuster(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Playback is stopped after super.onBackPressed, which by default has already started
        // finishing the activity, so the later finish adds nothing further.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.stopPlayback();
            }

            // The home item stops playback before backing out. The method then still returns the
            // superclass result, so the item is not reported as consumed here.
            super.onBackPressed();
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
