/*
 * Click listener whose kind selects one of four actions on an untyped target: kind 0 dismisses a
 * dialog, kind 1 starts the permission request from the permission screen, kind 2 closes the
 * scheduler screen, and any other kind selects a video resolution in the camera controls panel.
 * Each branch casts target to the type it expects. The resolution branch recolours the options,
 * sets the camera's video size from the tag's width and height, and stores both values in the
 * camera's preferences.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.background.RecorderUtils;
import app.resources.ColorResources;
import app.settings.CameraControlsPanel;
import app.size.DefaultVideoSizeOption;
import app.size.ResolutionTag;
import app.size.VideoSizeOption;
import app.size.VideoSizeOptions;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.PermissionActivity;
import com.selvomex.ez_video_recorder.activities.SchedulerActivity;


public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 1: {
                PermissionActivity activity = (PermissionActivity) this.target;
                // The agree button is hidden and checkOverlayOnResume is set before the permission
                // request starts, and the request gets a PermissionCallback bound to the same
                // activity.
                activity.agreeButton.setVisibility(View.GONE);
                activity.checkOverlayOnResume = true;
                RecorderUtils.requestPermissionsThen(activity, new PermissionCallback(activity));
                return;
            }
            case 2: {
                Activity activity = (SchedulerActivity) this.target;
                activity.finish();
                return;
            }
            default: {
                CameraControlsPanel panel = (CameraControlsPanel) this.target;
                ResolutionTag tag = (ResolutionTag) view.getTag();
                for (TextView option : panel.videoSizeViews) {
                    option.setTextColor(ColorResources.getColor(panel.context, R.color.white));
                }
                // The selected option's colour depends on dark mode, while the unselected options
                // are always white.
                int selectedColor = RecorderUtils.isDarkMode(panel.context)
                        ? R.color.camera_option_selected_text_color_dark
                        : R.color.camera_option_selected_text_color;
                ((TextView) view).setTextColor(ColorResources.getColor(panel.context, selectedColor));
                // Limit the recorded video to the chosen resolution and remember the choice.
                VideoSizeOption[] options = {
                        VideoSizeOptions.maxHeight(tag.height),
                        VideoSizeOptions.maxWidth(tag.width),
                        new DefaultVideoSizeOption()
                };
                // The three options are combined in this order: the tag's height limit, its width
                // limit, then the default option.
                VideoSizeOptions.AndOption selector = new VideoSizeOptions.AndOption(options);
                com.otaliastudios.cameraview.CameraView cameraView = panel.cameraView;
                // With no camera view, the option colours still change but the camera size and the
                // stored preferences are left as they were.
                if (cameraView != null) {
                    cameraView.setVideoSize(selector);
                    cameraView.options.preferences.edit().putInt("CameraView_cameraVideoSizeMaxWidth", tag.width).apply();
                    // Width and height go under separate keys through separate editors, and each
                    // apply() writes in the background.
                    panel.cameraView.options.preferences.edit().putInt("CameraView_cameraVideoSizeMaxHeight", tag.height).apply();
                }
                return;
            }
        }
    }

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
