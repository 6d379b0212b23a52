// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library): the camera is a device, so this plain
// stand-in opens when the CAMERA permission is granted, shows its preview in an overlay window and records through
// its RecordingEngine into a small growing fake mp4. Events reach the listeners on the main looper.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import com.otaliastudios.cameraview.controls.Facing;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.CameraFlashMode;
import app.controls.AudioSource;
import app.events.CameraError;
import app.events.CameraEventListener;
import app.events.CameraInfo;
import app.options.AudioPrefs;
import app.options.CaptureMode;
import app.size.DefaultVideoSizeOption;
import app.size.VideoSizeOption;
import app.size.VideoSizeOptions;
import app.util.RecordingEngine;

public class CameraView extends View {
    /** The video sizes this camera offers, biggest first. */
    public static final List<Size> VIDEO_SIZES = Arrays.asList(
            new Size(3840, 2160), new Size(1920, 1080), new Size(1280, 720), new Size(640, 480));

    /** The saved options. */
    public final AudioPrefs options;
    /** The preview window, from open until the owner removes it from the window manager. */
    public CameraPreviewView previewView;
    public final RecordingEngine engine;
    public final List<CameraEventListener> listeners = new ArrayList<>();
    /** Frame processors (none are added by the app). */
    public final List<Object> frameProcessors = new ArrayList<>();
    public final WindowManager windowManager;
    public CameraFlashMode flash;
    public AudioSource audio;
    public float zoom;
    public Location location;
    public boolean opened;

    public CameraView(Context context) {
        super(context);
        options = new AudioPrefs(context);
        engine = new RecordingEngine(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Each new camera object starts with the options chosen earlier.
        SharedPreferences saved = options.preferences;
        engine.facing = Facing.values()[saved.getInt("CameraView_cameraFacing", 0)];
        flash = CameraFlashMode.values()[saved.getInt("CameraView_cameraFlash", 0)];
        audio = AudioSource.values()[saved.getInt("CameraView_cameraAudio", AudioSource.ON.value())];
        int maxWidth = saved.getInt("CameraView_cameraVideoSizeMaxWidth", 0);
        int maxHeight = saved.getInt("CameraView_cameraVideoSizeMaxHeight", 0);
        if (maxWidth > 0 && maxHeight > 0) {
            engine.videoSizeSelector = new VideoSizeOptions.AndOption(new VideoSizeOption[]{
                    VideoSizeOptions.maxHeight(maxHeight), VideoSizeOptions.maxWidth(maxWidth), new DefaultVideoSizeOption()});
        }
    }

    /** This camera only takes videos. */
    public void setMode(CaptureMode mode) {
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /** Used from the next recording on. */
    public void setFacing(Facing facing) {
        engine.facing = facing;
    }

    public Facing getFacing() {
        return engine.facing;
    }

    public void setAudio(AudioSource audio) {
        this.audio = audio;
    }

    /** Used from the next recording on. */
    public void setVideoSize(VideoSizeOption selector) {
        engine.videoSizeSelector = selector;
    }

    public void setFlashMode(CameraFlashMode flash) {
        this.flash = flash;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the camera and its (hidden) preview window; reports onCameraOpened or onCameraError. */
    public void open() {
        if (opened) {
            return;
        }
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            dispatch(1, new CameraError(1));
            return;
        }
        // The preview lives in an overlay window, which needs the draw-over-other-apps permission.
        if (!Settings.canDrawOverlays(getContext())) {
            dispatch(1, new CameraError(12));
            return;
        }
        previewView = new CameraPreviewView(this);
        windowManager.addView(previewView, previewView.params);
        opened = true;
        dispatch(0, new CameraInfo());
    }

    /** A running video is stopped and its file closed. */
    public void close() {
        opened = false;
        engine.stopVideo();
    }

    public void addCameraListener(CameraEventListener listener) {
        listeners.add(listener);
    }

    public void clearCameraListeners() {
        listeners.clear();
    }

    public void takeVideo(File file) {
        engine.startVideo(file, null);
    }

    public void takeVideo(FileDescriptor fd) {
        engine.startVideo(null, fd);
    }

    /**
     * Hands an event to the listeners on the main looper: 0 opened, 1 error, 2 recording started, 3 recording
     * stopped, 4 preview changed, 5 stop requested. The list is read when the event runs, so listeners cleared
     * in between get nothing.
     */
    public void dispatch(final int kind, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CameraEventListener listener : new ArrayList<>(listeners)) {
                    switch (kind) {
                        case 0: listener.onCameraOpened((CameraInfo) arg); break;
                        case 1: listener.onCameraError((CameraError) arg); break;
                        case 2: listener.onRecordingStarted(); break;
                        case 3: listener.onRecordingStopped(); break;
                        case 4: listener.onPreviewChanged(); break;
                        default: listener.onStopRequested();
                    }
                }
            }
        });
    }
}
