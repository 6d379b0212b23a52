// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library, shrunk member names): the camera is a
// device, so this plain stand-in opens when the CAMERA permission is granted, shows its preview in an overlay
// window and records through its RecordingEngine into a small growing fake mp4. Events reach the listeners in q
// on the main looper.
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

    /** The saved options; h is the same store under the other name callers use. */
    public final AudioPrefs f;
    public final AudioPrefs h;
    /** The preview window, from open until the owner removes it from u. */
    public CameraPreviewView i;
    public final RecordingEngine o;
    public final List<CameraEventListener> q = new ArrayList<>();
    /** Frame processors (none are added by the app). */
    public final List<Object> r = new ArrayList<>();
    public final WindowManager u;
    public CameraFlashMode flash;
    public AudioSource audio;
    public float zoom;
    public Location location;
    public boolean opened;

    public CameraView(Context context) {
        super(context);
        f = h = new AudioPrefs(context);
        o = new RecordingEngine(this);
        u = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Each new camera object starts with the options chosen earlier.
        SharedPreferences saved = f.preferences;
        o.D = Facing.values()[saved.getInt("CameraView_cameraFacing", 0)];
        flash = CameraFlashMode.values()[saved.getInt("CameraView_cameraFlash", 0)];
        audio = AudioSource.values()[saved.getInt("CameraView_cameraAudio", AudioSource.ON.value())];
        int maxWidth = saved.getInt("CameraView_cameraVideoSizeMaxWidth", 0);
        int maxHeight = saved.getInt("CameraView_cameraVideoSizeMaxHeight", 0);
        if (maxWidth > 0 && maxHeight > 0) {
            o.C = new VideoSizeOptions.AndOption(new VideoSizeOption[]{
                    VideoSizeOptions.maxHeight(maxHeight), VideoSizeOptions.maxWidth(maxWidth), new DefaultVideoSizeOption()});
        }
    }

    /** setMode: this camera only takes videos. */
    public void h(CaptureMode mode) {
    }

    /** setZoom. */
    public void i(float zoom) {
        this.zoom = zoom;
    }

    /** setFacing: used from the next recording on. */
    public void f(Facing facing) {
        o.D = facing;
    }

    /** setAudio. */
    public void e(AudioSource audio) {
        this.audio = audio;
    }

    public void setFlashMode(CameraFlashMode flash) {
        this.flash = flash;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** isOpened. */
    public boolean d() {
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
        i = new CameraPreviewView(this);
        u.addView(i, i.params);
        opened = true;
        dispatch(0, new CameraInfo());
    }

    /** close: a running video is stopped and its file closed. */
    public void c() {
        opened = false;
        o.stopVideo();
    }

    /** clearCameraListeners. */
    public void b() {
        q.clear();
    }

    /** takeVideo into a file, or into a descriptor when file is null. */
    public void j(File file, FileDescriptor fd) {
        o.startVideo(file, fd);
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
                for (CameraEventListener listener : new ArrayList<>(q)) {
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
