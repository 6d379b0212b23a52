package app.util;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.events.CameraError;
import app.size.DefaultVideoSizeOption;
import app.size.VideoSizeOption;

/**
 * The recording side of a camera object: its facing, its video size selector, and the video
 * being written. Tasks and writes run on the main looper, like the camera events, so no state is
 * shared across threads. The video is an mp4-shaped file: an ftyp box, a box naming the size and
 * options used, then one media box per second while recording.
 */
public final class RecordingEngine {
    public final CameraView camera;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskQueue taskQueue = new TaskQueue();
    public VideoSizeOption videoSizeSelector = new DefaultVideoSizeOption();
    public Facing facing = Facing.BACK;
    public boolean hasProcessors;
    /** Open while recording. */
    public DataOutputStream output;

    public final Runnable writer = new Runnable() {
        @Override
        public void run() {
            try {
                box("mdat", new byte[1016]);
                handler.postDelayed(this, 1000L);
            } catch (IOException e) {
                // The storage went away or filled up: end the video as it stands.
                stopVideo();
            }
        }
    };

    public RecordingEngine(CameraView camera) {
        this.camera = camera;
    }

    /** Starts writing to the file, or to the descriptor when file is null. */
    public void startVideo(File file, FileDescriptor fd) {
        if (output != null) {
            return;
        }
        List<Size> allowed = videoSizeSelector.select(CameraView.VIDEO_SIZES);
        Size size = allowed.isEmpty() ? CameraView.VIDEO_SIZES.get(0) : allowed.get(0);
        Location where = camera.location;
        String info = size + " facing=" + facing + " flash=" + camera.flash + " audio=" + camera.audio + " zoom=" + camera.zoom
                + (where == null ? "" : " location=" + where.getLatitude() + "," + where.getLongitude());
        try {
            output = new DataOutputStream(file != null ? new FileOutputStream(file) : new FileOutputStream(fd));
            box("ftyp", "isom\0\0\2\0isommp42".getBytes(StandardCharsets.US_ASCII));
            box("free", info.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            close();
            camera.dispatch(1, new CameraError(20));
            return;
        }
        handler.postDelayed(writer, 1000L);
        camera.dispatch(2, null);
    }

    /** Closes the video and reports it stopped; nothing happens when none is running. */
    public void stopVideo() {
        if (output != null) {
            handler.removeCallbacks(writer);
            close();
            camera.dispatch(3, null);
        }
    }

    public void setHasProcessors(boolean hasProcessors) {
        this.hasProcessors = hasProcessors;
    }

    /** Shuts the engine down; a running video is stopped first. */
    public void destroy(boolean unrecoverably, int depth) {
        stopVideo();
    }

    void box(String type, byte[] payload) throws IOException {
        output.writeInt(8 + payload.length);
        output.writeBytes(type);
        output.write(payload);
        output.flush();
    }

    void close() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
        }
        output = null;
    }

    /** Runs the engine's tasks in order on the main looper; the name only labels a task. */
    public final class TaskQueue {
        public void schedule(String name, Runnable task) {
            handler.post(task);
        }
    }
}
