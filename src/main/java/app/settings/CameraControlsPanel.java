package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.background.RecorderUtils;
import app.camera.CameraFlashMode;
import app.controls.AudioSource;
import app.options.AudioPrefs;
import app.resources.ColorResources;
import app.size.ResolutionTag;
import app.ui.ActionClickHandler;
import app.ui.ScheduleItemClickListener;
import app.ui.ViewClickHandler;
import com.otaliastudios.cameraview.CameraView;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

import java.util.ArrayList;

/**
 * The flash, audio and resolution rows in the record tab's toolbar. Each option's tag is the value
 * it stands for; the click listeners save it and hand it to the camera.
 */
public final class CameraControlsPanel {
    /** Resolutions offered, as width and height caps. */
    private static final int[][] SIZES = {{640, 480}, {1280, 720}, {1920, 1080}, {3840, 2160}};

    public final Context context;
    /** The fragment's toolbar that holds the rows. */
    public final ViewGroup toolbar;
    /** The rows; shown once setData brings a camera, so no click finds none. */
    public final View rows;
    public final ArrayList<TextView> flashItems = new ArrayList<>();
    public final ArrayList<TextView> audioViews = new ArrayList<>();
    public final ArrayList<TextView> videoSizeViews = new ArrayList<>();
    public CameraView cameraView;
    public AudioPrefs audioPrefs;

    public CameraControlsPanel(Context context, View view) {
        this.context = context;
        toolbar = view.findViewById(R.id.toolbarContainer);
        rows = LayoutInflater.from(context).inflate(R.layout.camera_controls_panel, toolbar, false);
        rows.setVisibility(View.GONE);
        toolbar.addView(rows);
        ViewGroup flashRow = rows.findViewById(R.id.flashOptions);
        ViewGroup audioRow = rows.findViewById(R.id.audioOptions);
        ViewGroup sizeRow = rows.findViewById(R.id.sizeOptions);
        View.OnClickListener flashListener = new ScheduleItemClickListener(this, 3);
        for (CameraFlashMode mode : CameraFlashMode.values()) {
            addOption(flashRow, mode.name(), mode, flashListener, flashItems);
        }
        View.OnClickListener audioListener = new ActionClickHandler(this, 2);
        for (AudioSource audio : AudioSource.values()) {
            addOption(audioRow, audio.name(), audio, audioListener, audioViews);
        }
        View.OnClickListener sizeListener = new ViewClickHandler(this, 3);
        for (int[] size : SIZES) {
            addOption(sizeRow, size[1] + "p", new ResolutionTag(size[0], size[1]), sizeListener, videoSizeViews);
        }
    }

    private void addOption(ViewGroup row, String label, Object tag, View.OnClickListener listener, ArrayList<TextView> views) {
        TextView option = new TextView(context, null, 0, R.style.CameraOption);
        option.setText(label);
        option.setTag(tag);
        option.setOnClickListener(listener);
        row.addView(option);
        views.add(option);
    }

    /**
     * Lights the saved choices (the camera was built from the same values); the toolbar hides
     * while recording. service goes unused.
     */
    public void setData(CameraView cameraView, KeyDetectService service, AudioPrefs audioPrefs, boolean recording) {
        this.cameraView = cameraView;
        this.audioPrefs = audioPrefs;
        if (cameraView == null || audioPrefs == null) {
            rows.setVisibility(View.GONE);
            return;
        }
        rows.setVisibility(View.VISIBLE);
        SharedPreferences saved = audioPrefs.preferences;
        int flash = saved.getInt("CameraView_cameraFlash", CameraFlashMode.OFF.value());
        for (TextView option : flashItems) {
            light(option, ((CameraFlashMode) option.getTag()).value() == flash, R.color.accent);
        }
        int audio = saved.getInt("CameraView_cameraAudio", AudioSource.ON.value());
        for (TextView option : audioViews) {
            light(option, ((AudioSource) option.getTag()).value() == audio, R.color.accent);
        }
        int maxWidth = saved.getInt("CameraView_cameraVideoSizeMaxWidth", 0);
        int maxHeight = saved.getInt("CameraView_cameraVideoSizeMaxHeight", 0);
        int sizeColor = RecorderUtils.isDarkMode(context)
                ? R.color.camera_option_selected_text_color_dark
                : R.color.camera_option_selected_text_color;
        for (TextView option : videoSizeViews) {
            ResolutionTag tag = (ResolutionTag) option.getTag();
            light(option, tag.width == maxWidth && tag.height == maxHeight, sizeColor);
        }
        toolbar.setVisibility(recording ? View.GONE : View.VISIBLE);
    }

    private void light(TextView option, boolean chosen, int chosenColor) {
        option.setTextColor(ColorResources.getColor(context, chosen ? chosenColor : R.color.white));
    }

    /** The fragment shows the toolbar again when the recording ends. */
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }
}
