/*
 * Drives the recording screen: three buttons start or stop recording, show or hide the camera
 * preview, and switch between front and rear cameras, each through the bound service. After each
 * click, the button is locked and greyed, and a delayed runnable is posted two seconds later;
 * every posted runnable is kept in a field so it can be cancelled before a new one is posted and
 * when the fragment stops. Broadcasts for camera errors, recording commands and camera opening are
 * handled only between onResume and onPause. They keep the record icon, chronometer and clock text
 * in step with the service, and they report errors as a snackbar or a dialog. The previewEnabled
 * flag holds the preview state: true means the preview is hidden and the next click will show it.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.background.ActionRunnable;
import app.background.RecorderUtils;
import app.background.StateRunnable;
import app.background.ToggleRunnable;
import app.background.VolumeRunnable;
import app.options.AudioPrefs;
import app.preferences.AppPreferences;
import app.preview.PreviewBounds;
import app.timer.RecordingTimer;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PreviewFragment extends KeyDetectFragment implements View.OnClickListener, MainActivity.Refreshable {


    private ProgressBar progressBar;
    /**
     * Height in pixels of 82 dp, set in onCreateView, used as the top inset when the foreground
     * preview bounds are built.
     */
    int previewOffset;
    private Chronometer chronometer = null;
    private FloatingActionButton recordButton;
    private TextView clockTextView;
    private FloatingActionButton previewButton;
    private FloatingActionButton cameraChooseButton;

    View previewContainer, previewHeightView;
    private ConstraintLayout recorderContainer;


    /**
     * Each Runnable field holds the last task posted to handler, so it can be removed before a
     * replacement is posted and again in onStop.
     */
    private Runnable stopRecordingTask;
    private Runnable resumeTask;
    Runnable previewTask;
    /**
     * Width of the default display in pixels, read once in onCreate.
     */
    int screenWidth;

    /**
     * True while the preview is hidden; the preview button flips it after each click, and
     * isPreviewShowing returns its negation.
     */
    boolean previewEnabled = true;

    private View headerContainer;
    private View toolbarContainer;
    private View recordingClockContainer;
    private CameraControlsPanel controlsPanel;
    private StateRunnable refreshOptions;
    private SharedPreferences preferences;
    private AudioPrefs cameraOptions;
    Runnable showPreviewTask;
    Handler handler;
    private MainActivity activity;

    private final String logTag;


    private CountDownTimer countDownTimer;
    /**
     * Milliseconds since the recording started, rewritten on each timer tick and reset to 0 when a
     * recording UI starts.
     */
    final long[] elapsedBase = {0};
    private ToggleRunnable hideChooseCameraTask;
    /**
     * Registered and unregistered with the other receivers, but its receiver ignores every intent.
     */
    private BroadcastReceiver cameraBindReceiver;

    public PreviewFragment() {
        cameraBindReceiver = new NoOpReceiver();
        logTag = getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept until onDetach nulls it; receivers and delayed tasks check it for null before they
        // use it.
        activity = (MainActivity) getActivity();
        preferences = AppPreferences.get(getContext());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The no-argument Handler binds to the looper of the calling thread, here the main thread
        // that runs onCreate, so posted tasks can touch views.
        handler = new Handler();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
    private void refreshOptions(){
        // Passes the camera view, the service, the current options and the recording flag to the
        // controls panel; service and cameraOptions may still be null here.
        controlsPanel.setData(getCameraView(),service , cameraOptions,isRecording());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the four registrations in onResume, so broadcasts reach this fragment only while
        // it is resumed.
        broadcastManager.unregisterReceiver(recordingReceiver);
        broadcastManager.unregisterReceiver(cameraErrorReceiver);
        broadcastManager.unregisterReceiver(cameraOpenReceiver);
        broadcastManager.unregisterReceiver(cameraBindReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without recording permissions, the permissions are requested and bindToService is called
        // after that.
        if (!RecorderUtils.hasRecordingPermissions(getContext())) {
            RecorderUtils.requestPermissionsThen(getContext(),this::bindToService);
        }
        broadcastManager.registerReceiver(cameraErrorReceiver, new IntentFilter("CAMERA_ERROR_ACTION"));
        broadcastManager.registerReceiver(recordingReceiver,  new IntentFilter("RECORDING_ACTION"));
        broadcastManager.registerReceiver(cameraOpenReceiver,  new IntentFilter("CAMERA_OPEN_ACTION"));
        broadcastManager.registerReceiver(cameraBindReceiver,  new IntentFilter("CAMERA_BIND_ACTION"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on the views that onCreateView found, which the fragment lifecycle creates before
        // onStart.
        if (AppPreferences.get(getContext()).getBoolean("key_show_timer", true)) {
            chronometer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            chronometer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // Re-enables all three buttons, in case a delayed task that would unlock them was removed
        // in onStop.
        recordButton.setEnabled(true);
        previewButton.setEnabled(true);
        cameraChooseButton.setEnabled(true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecord: {
                Log.d(logTag, "goto btn record");
                // Taps are ignored until a service is bound.
                if (service == null) {
                    return;
                }
                if (isRecording()) {
                    // Avoid double clicks while the recording stops
                    recordButton.setEnabled(false);
                    disableButton(recordButton);

                    service.stopRecording(false);
                    service.vibrateOnStop();
                    if (stopRecordingTask != null) {
                        handler.removeCallbacks(stopRecordingTask);
                    }
                    // Whichever branch runs, the runnable is posted 2000 ms later, and any earlier
                    // pending one is removed first so only the latest fires.
                    stopRecordingTask = new VolumeRunnable(this, 1);
                } else {
                    recordButton.setEnabled(false);
                    disableButton(recordButton);
                    service.prepareCameraForRecording();
                    service.vibrateOnStart();
                    if (stopRecordingTask != null) {
                        handler.removeCallbacks(stopRecordingTask);
                    }
                    stopRecordingTask = new ActionRunnable(this, 2);
                }
                handler.postDelayed(stopRecordingTask, 2000L);
                break;
            }

            case R.id.btnPreview: {
                Log.d(logTag, "goto btn preview");
                // previewEnabled is still the old value here; for example, starting at true, the
                // first tap shows the preview and the flag becomes false, so the next tap hides
                // it.
                if (previewEnabled) {
                    if (cameraOptions != null) {
                        cameraOptions.setPreviewEnabled(true);
                    }
                    disableButton(previewButton);
                    showPreview();
                } else {
                    if (cameraOptions != null) {
                        cameraOptions.setPreviewEnabled(false);
                    }
                    disableButton(previewButton);
                    hidePreview();
                }
                if (refreshOptions != null) {
                    handler.removeCallbacks(refreshOptions);
                }
                refreshOptions = new StateRunnable(this, 2);
                handler.postDelayed(refreshOptions, 2000);
                previewEnabled = !previewEnabled;
                // The button stays disabled until something re-enables it; onStart does so, and so
                // may the StateRunnable posted above.
                previewButton.setEnabled(false);
                break;
            }
            case R.id.cameraChooseButton: {
                Log.d(logTag, "goto btn choose camera");
                String message;
                // Facing may not change while recording or without a camera view; the refusal is
                // still shown in the snackbar below and still locks the button for two seconds.
                if (getCameraView() == null || isRecording()) {
                    message = getString(R.string.can_not_change_face_while_recording);
                } else {
                    // Flips the facing and then reads it back, so the message and the saved option
                    // follow whatever facing the camera view now reports.
                    getCameraView().setFacing(getCameraView().getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
                    disableButton(cameraChooseButton);
                    if (getCameraView().getFacing() == Facing.BACK) {
                        if (cameraOptions != null) {
                            cameraOptions.setFacing(Facing.BACK.value());
                        }
                        message = getString(R.string.rear_camera_is_active);
                    } else {
                        if (cameraOptions != null) {
                            cameraOptions.setFacing(Facing.FRONT.value());
                        }
                        message = getString(R.string.front_camera_is_active);
                    }
                }
                Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
                if (hideChooseCameraTask != null) {
                    handler.removeCallbacks(hideChooseCameraTask);
                }
                hideChooseCameraTask = new ToggleRunnable(this, 1);
                handler.postDelayed(hideChooseCameraTask, 2000L);
                cameraChooseButton.setEnabled(false);
                break;
            }
        }
    }

    private CameraView getCameraView() {
        // The camera manager from the service is the CameraView itself; the result is null when
        // either the service or its manager is missing.
        return service != null && service.getCameraManager() != null ? service.getCameraManager() : null;
    }

    @Override
    protected void onServiceReady() {
        if (resumeTask != null) {
            handler.removeCallbacks(resumeTask);
        }
        // Any pending size updater is removed first, so only one is queued for each service
        // connection.
        resumeTask = new PreviewSizeUpdater(this);
        handler.post(resumeTask);

        if (!isRecording()) {
            // While a recording runs, the record button keeps its current enabled state.
            recordButton.setEnabled(true);
        }
        if (getCameraView() != null) {
            // Options are taken from the service only when a camera view exists; otherwise
            // cameraOptions keeps its earlier value.
            cameraOptions = service.getCameraOptions();
            if (isRecording()) {
                // The service's elapsed time is passed on, so the chronometer and clock continue
                // from the true start instead of restarting at zero.
                startRecordingUi(service.getElapsedTimeMillis());
            } else {
                stopRecordingUi();
            }
        } else {
            stopRecordingUi();
        }
        if (activity != null && activity.canFragmentHandleBack()) {
          // Reapplies the current flag without toggling it: a showing preview keeps previewEnabled
          // false and is shown again, while a hidden one keeps it true and stays hidden.
          if (isPreviewShowing()) {
            previewEnabled = false;
            showPreview();
          } else {
            previewEnabled = true;
            hidePreview();
          }
        }
    }

    /**
     * Changes only the views and the service preview; previewEnabled is left as is, so refresh or
     * onServiceReady can show the preview again later.
     */
    public void hidePreview() {
        previewContainer.setVisibility(View.GONE);
        recorderContainer.setVisibility(View.VISIBLE);
        int bgID;
        if (RecorderUtils.isDarkMode(getContext())) {
            bgID = R.drawable.preview_icon_dark;
        } else {
            bgID = R.drawable.preview_icon;
        }
        previewButton.setImageResource(bgID);
        if (service != null && service.isCameraOpen()) {
            service.refreshPreview();
        }
    }

    private void showPreview() {
        if (service != null) {
            // The foreground preview is shown after 400 ms, or after 200 ms while recording.
            int delay = 400;
            if (isRecording()) {
                delay = 200;
            }
            int bgID;
            previewContainer.setVisibility(View.VISIBLE);
            recorderContainer.setVisibility(View.GONE);
            if (RecorderUtils.isDarkMode(getContext())) {
                bgID = R.drawable.hide_preview_icon_dark;
            } else {
                bgID = R.drawable.hide_preview_icon;
            }
            previewButton.setImageResource(bgID);
            Runnable task;
            // Bounds are built once, the first time the preview is shown; later calls reuse the
            // bounds stored on the service and only post the show task.
            if (service.foregroundPreviewBounds == null) {
                if (previewTask != null) {
                    handler.removeCallbacks(previewTask);
                }
                previewTask = new Runnable() {
                    @Override
                    public void run() {
                        PreviewBounds bounds = new PreviewBounds();
                        // The height is read when the task runs, after the delay. For example,
                        // with previewOffset 164 px and a previewHeightView of 1600 px, the
                        // arguments are 164, screenWidth and 1436.
                        bounds.setBounds(previewOffset, screenWidth, previewHeightView.getHeight() - previewOffset);
                        service.foregroundPreviewBounds = bounds;
                        // Checked when the task runs, because onDetach may have nulled activity
                        // during the delay.
                        if (activity != null && activity.canFragmentHandleBack()) {
                            service.showPreviewInForeground();
                        }
                    }
                };
                task = previewTask;
            } else {
                if (showPreviewTask != null) {
                    handler.removeCallbacks(showPreviewTask);
                }
                showPreviewTask = new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && activity.canFragmentHandleBack()) {
                            service.showPreviewInForeground();
                        }
                    }
                };
                task = showPreviewTask;
            }
            handler.postDelayed(task, delay);
            // The control options are refreshed only once the camera is open; cameraOpenReceiver
            // repeats this when the camera opens later.
            if (getCameraView() != null && getCameraView().isOpened()) {
                refreshOptions();
            }
        }
    }

    /** The camera preview is on screen; previewEnabled holds what the next click does. */
    public boolean isPreviewShowing() {
        return !previewEnabled;
    }

    /**
     * False whenever no service is bound.
     */
    public boolean isRecording() {
        if (service != null && service.recording) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled and cleared, so a later stopRecordingUi or startRecordingUi sees no running
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        enableButton(recordButton);
        enableButton(previewButton);
        enableButton(cameraChooseButton);
        // Drops every pending delayed task, so none of them runs against a stopped fragment.
        handler.removeCallbacks(showPreviewTask);
        handler.removeCallbacks(resumeTask);
        handler.removeCallbacks(previewTask);
        handler.removeCallbacks(stopRecordingTask);
        handler.removeCallbacks(refreshOptions);
        handler.removeCallbacks(hideChooseCameraTask);


        hidePreview();
    }

    @Override
    public void refresh() {
        if (isPreviewShowing()) {
            showPreview();
        }

    }

    /**
     * The parameter shadows the field, so whichever button is passed gets the disabled tint for
     * the current dark or light mode; its enabled state is not changed.
     */
    private void disableButton(FloatingActionButton recordButton) {
        if (RecorderUtils.isDarkMode(getContext())) {
            recordButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_disable_color_dark)));
        } else {
            recordButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_disable_color)));
        }
    }

    /**
     * Restores the normal tint for the current mode on the passed button; it is the counterpart of
     * disableButton.
     */
    private void enableButton(FloatingActionButton recordButton) {
        if (RecorderUtils.isDarkMode(getContext())) {
            recordButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_normal_color_dark)));
        } else {
            recordButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.button_normal_color)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_record, container, false);

        previewHeightView = view.findViewById(R.id.previewHeight);
        chronometer = view.findViewById(R.id.chronometer);
        progressBar = view.findViewById(R.id.recordProgressBar);
        recordButton = view.findViewById(R.id.btnRecord);
        previewButton = view.findViewById(R.id.btnPreview);
        cameraChooseButton = view.findViewById(R.id.cameraChooseButton);
        recorderContainer = view.findViewById(R.id.recorder_container);
        previewContainer = view.findViewById(R.id.preview_container);

        headerContainer = view.findViewById(R.id.headerContainer);
        toolbarContainer = view.findViewById(R.id.toolbarContainer);
        recordingClockContainer = view.findViewById(R.id.recordingClockContainer);
        clockTextView = view.findViewById(R.id.clockTextView);

        recordButton.setOnClickListener(this);
        cameraChooseButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);


        // Builds the panel from the inflated view, so it must exist before refreshOptions or the
        // recording UI methods run.
        controlsPanel = new CameraControlsPanel(getContext(), view);

        // Converts 82 dp to pixels and truncates the result. At a density of 3.0 this gives 246
        // px, and at 2.625 it gives 215 px (from 215.25).
        previewOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics());
        return view;
    }

    private BroadcastReceiver cameraErrorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Errors are ignored while bindPending is set, once the activity is gone or finishing, or
            // when isAdded() is false.
            if (bindPending || activity == null || activity.isFinishing() ||
                    !isAdded()) {
                return;
            }
            // Any error that gets past the guard resets the recording UI, whatever its reason.
            stopRecordingUi();
            // A missing reason extra reads as 0, which leads to the camera_error title below.
            int reason = intent.getIntExtra("reason", 0);
            String message = intent.getStringExtra("error");
            // For reasons 12 and 10, when a service exists, the preview is hidden and the flag is
            // set to hidden. As a result, isPreviewShowing is false below and these errors always
            // take the dialog path.
            if (reason == 12 || reason == 10) {
                if (service != null) {
                    hidePreview();
                    previewEnabled = true;
                }
            }
            if (reason == 12) {
                if (!RecorderUtils.canDrawOverlays(getContext())) {
                    // Reason 12 without overlay permission is reported as reason 11, with the
                    // message that getCameraErrorMessage gives for 11; this also selects the
                    // allow_permission title.
                    reason = 11;
                    message = RecorderUtils.getCameraErrorMessage(context, 11);
                }
            }
            // Reason 11 gives allow_permission, 20 gives storage_permission_title, and every other
            // value gives camera_error.
            int title = reason == 11 ? R.string.allow_permission : (reason == 20 ? R.string.storage_permission_title : R.string.camera_error);
            // While the preview covers the screen, a snackbar with an OK action replaces the
            // dialog.
            if (isPreviewShowing()) {
                Snackbar snackBar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
                snackBar.setAction(R.string.ok, new NoOpClickListener());
                snackBar.show();
            } else {
                String titleText = getString(title);
                String okButton = getString(R.string.ok);
                AlertCancelCallback callback = new AlertCancelCallback(PreviewFragment.this, reason);
                // A dialog still showing from an earlier error is dismissed, so only the newest
                // error is on screen.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity(),
                        R.style.BetaloAlertDialogStyle
                );

                builder.setTitle(titleText);
                builder.setMessage(message);
                // Not cancelable, so back or an outside tap cannot close it; only the positive
                // button can, through CancelClickListener with the reason.
                builder.setCancelable(false);
                builder.setPositiveButton(okButton, new CancelClickListener(callback));
                AlertDialog dialog = builder.create();
                alertDialog = dialog;
                // The listener is attached before show() so it runs when the dialog appears.
                dialog.setOnShowListener(new NegativeButtonStateListener(dialog)); // assign the listener
                alertDialog.show();
            }
        }
    };

    protected BroadcastReceiver recordingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras carry no COMMAND and are dropped.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            String command = intent.getExtras().getString("COMMAND");
            // Updates apply only when bindPending is false and isAdded() is true. Any command
            // other than START_RECORDING resets the recording UI.
            if (!bindPending && isAdded()) {
                if ("START_RECORDING".equals(command)) {
                    // Starts at zero elapsed, unlike onServiceReady, which uses the service's
                    // elapsed time.
                    startRecordingUi(0);
                } else {
                    stopRecordingUi();
                }
            }
        }
    };

    private BroadcastReceiver cameraOpenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a showing preview whose activity can handle back gets the options refreshed.
            if (isPreviewShowing() && activity.canFragmentHandleBack()) {
                refreshOptions();
            }
        }
    };

    private void startRecordingUi(long elapsedTimeMillis) {
        // Returns early if getContext() gives null, so no views are touched.
        if (getContext() == null) {
            return;
        }
        elapsedBase[0] = 0L;
        if (RecorderUtils.isDarkMode(getContext())) {
            recordButton.setImageResource(R.drawable.stop_record_dark);
        } else {
            recordButton.setImageResource(R.drawable.baseline_stop_white_36);
        }
        if (preferences.getBoolean("key_show_timer", true)) {
            // Moves the base back by the elapsed time; for example, 90,000 ms elapsed makes the
            // chronometer show 01:30 at once.
            long base = SystemClock.elapsedRealtime() - elapsedTimeMillis;
            chronometer.setBase(base);
            chronometer.start();
        }
        if (isPreviewShowing()) {
            // The recording clock and hidden toolbar are applied only while the preview is
            // showing.
            recordingClockContainer.setVisibility(View.VISIBLE);
            controlsPanel.hideToolbar();
        }

        // With the mm:ss pattern, the minutes wrap after each hour; for example, 3,725,000 ms
        // formats as 02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", RecorderUtils.getCurrentLocale(getContext()));
        // A length, not a time of day: no zone offset may shift the minutes.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        final long start = SystemClock.elapsedRealtime() - elapsedTimeMillis;
        // A timer left from an earlier call would tick on out of stopRecordingUi's reach.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new RecordingTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is computed from the fixed start on each tick, and the remaining
                // time passed to onTick is ignored.
                elapsedBase[0] = SystemClock.elapsedRealtime() - start;
                clockTextView.setText(formatter.format(elapsedBase[0]));
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels the timer and resets the chronometer to 00:00. Returns early if getContext() gives null.
     */
    private void stopRecordingUi() {
        if (getContext() != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The clock container and toolbar are restored only while the preview is showing,
            // matching what startRecordingUi changed.
            if (isPreviewShowing()) {
                recordingClockContainer.setVisibility(View.GONE);
                toolbarContainer.setVisibility(View.VISIBLE);
            }
            if (RecorderUtils.isDarkMode(getContext())) {
                recordButton.setImageResource(R.drawable.start_record_dark);
            } else {
                recordButton.setImageResource(R.drawable.baseline_videocam_white_36);
            }
            chronometer.stop();
            // A base of now makes the stopped chronometer read 00:00.
            chronometer.setBase(SystemClock.elapsedRealtime());
        }
    }
}
