package com.selvomex.ez_video_recorder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.DocumentsContract;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.otaliastudios.cameraview.CameraPreviewView;
import com.otaliastudios.cameraview.CameraView;

import app.background.ActionRunnable;
import app.background.LocationListener;
import app.background.NotificationHelper;
import app.background.RecorderUtils;
import app.background.RecordingsDbHelper;
import app.background.StateRunnable;
import app.background.ToggleRunnable;
import app.background.VolumeRunnable;

import app.broadcast.LocalBroadcaster;

import app.documents.StorageDocument;
import app.documents.TreeStorageDocument;

import app.events.CameraError;
import app.events.CameraEventListener;
import app.events.CameraInfo;

import app.files.FilePathResolver;

import app.locales.ConfigLocales;

import app.options.AudioPrefs;
import app.options.CameraEngineType;
import com.otaliastudios.cameraview.controls.Facing;
import app.options.CaptureMode;

import app.permissions.PermissionHelper;

import app.preferences.AppPreferences;

import app.preview.PreviewBounds;

import app.schedule.ScheduleDatabase;

import app.util.RecordingEngine;
import app.util.StopVideoTask;

import app.settings.SettingsFragment;

import app.volume.RemoteVolumeProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service that starts and stops video recording from volume keys, screen on/off events,
 * device shakes, a one-touch command and scheduled intents, and that owns the camera object, the
 * recording timer and the key press counters. Counters, flags and cooldowns are plain fields with
 * no locking, so they are read and written only from callbacks delivered on the main looper.
 */
public final class KeyDetectService extends Service {
    public static final int ZERO_CODE = 0;

    public LocalBroadcaster localBroadcastManager;
    public SharedPreferences sharedPreferences;
    public final String logTag = "KeyDetectService";

    public final LocalBinder binder = new LocalBinder();
    public BroadcastReceiver volumeReceiver;
    public MediaSessionCompat mediaSession;
    public RemoteVolumeProvider volumeProvider;
    public SensorManager sensorManager;
    public Sensor shakeSensor;
    public ScreenReceiver screenReceiver;
    /**
     * Starts true because the service can run before any activity is shown; AppLifecycleListener
     * flips it on the process ON_START and ON_STOP events.
     */
    public boolean inBackground = true;
    /**
     * Starts at 100 so nothing is refused as low battery before the first battery broadcast
     * arrives.
     */
    public int batteryLevel = 100;
    public boolean oneTouchEnabled = true;
    public boolean volumeKeysActive = true;
    public int powerDownPressCount;
    public int volumeUpPressCount;
    public int volumeDownPressCount;
    public int powerUpPressCount;
    public Handler handler;
    public boolean recording;
    /**
     * Set at creation and reset at each recording start and camera error, so getElapsedTimeMillis
     * is only meaningful while a recording is running.
     */
    public long recordingStartTime = System.currentTimeMillis();
    public int recordingDurationMinutes = 30;
    public int volumeDirection = 1;
    /**
     * Number of screen on/off events needed to start or stop; reloaded from preferences in
     * onCreate and on every key press.
     */
    public int powerButtonPressLimit = 3;
    /**
     * Counts restarts within a repeat chain; reset to 0 once a chain ends without restarting, and
     * compared with key_repeat_recording_count in handleDurationLimit.
     */
    public int repeatRecordingCount;
    public boolean shakeEnabled = true;
    public long lastShakeTime;
    public boolean repeatRecording;
    public int videoDurationMinutes;
    public String cameraFace;
    public String filePath;
    public String fileName;
    public boolean scheduledRecording;
    public int schedulerId;
    public Timer recordingTimer;
    public AppLifecycleListener lifecycleListener;
    /**
     * True when the stop just requested should be followed by a new recording; onRecordingStopped
     * reads it to decide between restarting and closing the camera.
     */
    public boolean restartAfterStop;
    // Resets the press counters when no further key press follows within two seconds
    public CountDownTimer timer = new CountDownTimer(2000L, 1000L) {
        @Override
        public final void onFinish() {
            resetPressCounts();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    };
    public int volumeDownPressLimit = 3;
    public int volumeUpPressLimit = 3;
    public RecordingsDbHelper recordingDatabase;
    /**
     * Side length in pixels of the small preview, 82 dp converted in onCreate; at a density factor
     * of 2 this is 164 px.
     */
    public int previewSize;
    public boolean showingPreview;
    /**
     * The three flags tell onCameraOpened what to do once the camera is up. The callers set
     * exactly one of them before opening the camera, so only one branch runs.
     */
    public boolean startRecordingPending;
    public boolean previewPending;

    public CameraView cameraManager;
    public CameraInfo openedCameraInfo;

    public final CameraEventListener cameraEventListener = new CameraEventListener() {
        @Override
        public final void onCameraOpened(CameraInfo camera) {
            Log.d(logTag, "onCameraOpened");
            openedCameraInfo = camera;
            // A zoom of 0 means none was saved, so the camera default is kept.
            if (getCameraOptions() != null && getCameraOptions().getSavedZoom() != 0.0F) {
                getCameraManager().setZoom(getCameraOptions().getSavedZoom());
            }

            if (getCameraManager().previewView != null) {
                if (previewPending) {
                    refreshPreview();
                } else if (startRecordingPending) {
                    // In the background with preview-over-other-apps enabled, the preview is shown
                    // in the overlay layout and its views made visible; in every other case the
                    // regular preview is refreshed. Recording starts after the preview is set
                    // either way.
                    if (inBackground) {
                        if (isPreviewOverOtherApp()) {
                            CameraPreviewView pv = getCameraManager().previewView;
                            pv.setBounds(pv.floatingBounds);
                            pv.picture.setVisibility(View.VISIBLE);
                            pv.stopControl.setVisibility(View.VISIBLE);
                        } else {
                            refreshPreview();
                        }
                    } else {
                        refreshPreview();
                    }
                    startRecording();
                } else if (showingPreview) {
                    getCameraManager().previewView.setBounds(foregroundPreviewBounds);
                }
            }
            // Listeners receive this broadcast even when no pending flag was set.
            localBroadcastManager.send(new Intent("CAMERA_OPEN_ACTION"));
        }

        @Override
        public final void onCameraError(CameraError error) {
            Log.d(logTag, "onCameraError");
            openedCameraInfo = null;
            closeCamera();
            finishRecordingState();
            resetPressCounts();
            cancelDurationTimer();
            showingPreview = false;
            startRecordingPending = false;
            previewPending = false;
            scheduledRecording = false;
            recording = false;
            recordingStartTime = System.currentTimeMillis();

            Intent cameraErrorIntent = new Intent("RECORDING_ACTION");
            cameraErrorIntent.putExtra("COMMAND", "STOP_RECORDING_FOR_ERROR");
            LocalBroadcaster broadcaster = KeyDetectService.this.localBroadcastManager;
            if (broadcaster != null) {
                broadcaster.send(cameraErrorIntent);

                // When the start-sound option muted the streams, the VolumeRunnable posted two
                // seconds later runs after the stop has settled. finishRecordingState above posts
                // the same runnable again.
                if (KeyDetectService.this.sharedPreferences.getBoolean("key_recording_start_sound", false) && handler != null) {
                    handler.postDelayed(new VolumeRunnable(KeyDetectService.this, 0), 2000L);
                }
            }

            // The partially written file of the failed recording is removed. Only plain file paths
            // are handled here; for a content URI the File does not exist, so nothing is deleted.
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (getCameraManager() != null) {
                AudioPrefs audioPrefs = getCameraManager().options;

                // Reason 10 turns off the experimental option and falls back to the CAMERA1
                // engine; reasons 11 and 12 only turn off the experimental option. These changes
                // affect the next open of the camera.
                int reason = error.reason;
                if (reason == 10) {
                    audioPrefs.setExperimentalEnabled(false);
                    audioPrefs.setEngineValue(CameraEngineType.CAMERA1.value());
                } else if (reason == 12 || reason == 11) {
                    audioPrefs.setExperimentalEnabled(false);
                }
                Intent intent = new Intent("CAMERA_ERROR_ACTION");
                intent.putExtra("error", RecorderUtils.getCameraErrorMessage(getApplication(), error.reason));
                intent.putExtra("reason", error.reason);
                KeyDetectService.this.localBroadcastManager.send(intent);
            }
        }

        @Override
        public final void onPreviewChanged() {
            refreshPreview();
        }

        @Override
        public final void onStopRequested() {
            stopRecording(false);
        }

        @Override
        public final void onRecordingStopped() {
            finishRecordingState();
            int dbRowId;

            // A row is only written when a name, a path and a positive duration exist; otherwise
            // ROW_ID is broadcast as 0.
            if (fileName != null && filePath != null && getElapsedTimeMillis() > 0L) {
                RecordingsDbHelper database = recordingDatabase;
                if (database != null) {
                    dbRowId = (int) database.insertRecording(fileName, filePath, getElapsedTimeMillis());
                    // The database row keeps the original path or URI; the content URI is
                    // converted to a file path afterwards only for the gallery entry and the
                    // broadcast.
                    if (RecorderUtils.isContentUri(filePath)) {
                        filePath = FilePathResolver.getPath(getApplicationContext(), Uri.parse(filePath));
                    }
                    // The media scanner adds the file (MediaStore refuses a _data column from apps);
                    // a document with no file path behind it cannot be scanned.
                    if (sharedPreferences.getBoolean("show_videos_in_gallery", false) && filePath != null) {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filePath}, new String[]{"video/mp4"}, null);
                    }
                } else {
                    dbRowId = 0;
                }
            } else {
                dbRowId = 0;
            }

            Intent recordingFinishedIntent = new Intent("RECORDING_ACTION");
            recordingFinishedIntent.putExtra("COMMAND", "STOP_RECORDING");
            recordingFinishedIntent.putExtra("FILE_NAME", fileName);
            recordingFinishedIntent.putExtra("FILE_PATH", filePath);
            recordingFinishedIntent.putExtra("ELAPSED_TIME_MILLIS", getElapsedTimeMillis());
            recordingFinishedIntent.putExtra("ROW_ID", dbRowId);
            LocalBroadcaster broadcaster = KeyDetectService.this.localBroadcastManager;
            if (broadcaster != null) {
                broadcaster.send(recordingFinishedIntent);
            }
            // The camera stays open here so the next recording starts without reopening.
            if (restartAfterStop) {
                prepareCameraForRecording();
            } else {
                // Closes the camera when keep-open is off or when the app is in the background; a
                // null options object only closes it in the background.
                if (getCameraOptions() != null && !getCameraOptions().isKeepCameraOpen() || inBackground) {
                    closeCamera();
                }
                scheduledRecording = false;
                repeatRecordingCount = 0;
            }
        }

        @Override
        public final void onRecordingStarted() {
            recording = true;
            recordingStartTime = System.currentTimeMillis();
            LocalBroadcaster broadcaster = KeyDetectService.this.localBroadcastManager;
            if (broadcaster != null) {
                broadcaster.send(
                        new Intent()
                                .setAction("RECORDING_ACTION")
                                .putExtra("COMMAND", "START_RECORDING")
                                .putExtra("FILE_PATH", filePath)
                );
                recordingTimer = new Timer();
                recordingTimer.scheduleAtFixedRate(new RecordingCheckTask(KeyDetectService.this), 0L, 30000L);
            }
        }
    };
    public PreviewBounds smallPreviewBounds = new PreviewBounds();
    public PreviewBounds foregroundPreviewBounds = new PreviewBounds();
    public ActionRunnable volumeCooldownReset = new ActionRunnable(this, 0);
    public ToggleRunnable oneTouchCooldownReset = new ToggleRunnable(this, 0);
    public StateRunnable shakeCooldownReset = new StateRunnable(this, 0);
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra("level", 0);
            // Battery at 5 percent or less stops a running recording; prepareCameraForRecording
            // refuses to start at the same level.
            if (batteryLevel <= 5 && recording) {
                stopRecording(false);
            }
        }
    };
    public final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (shakeEnabled) {
                // Sensor values are in m/s2; dividing by standard gravity gives g, so a device at
                // rest reads about 1.0.
                float x = event.values[0] / 9.80665f;
                float y = event.values[1] / 9.80665f;
                float z = event.values[2] / 9.80665f;
                // Acceleration in g; a shake toggles recording at most every 500 ms
                double acc = Math.sqrt(z * z + (y * y + x * x));
                // A shake must exceed 2.7 g. For example x = 2.0, y = 1.5 and z = 1.0 give sqrt(4
                // + 2.25 + 1) which is about 2.69 and is not counted.
                if (acc > 2.7f) {
                    long now = System.currentTimeMillis();
                    if (lastShakeTime + 500 <= now) {
                        lastShakeTime = now;
                        if (recording) {
                            // The shake cooldown also blocks further shakes for two seconds after
                            // a stop.
                            startShakeCooldown();
                            stopRecording(false);
                            vibrateOnStop();
                        } else {
                            prepareCameraForRecording();
                            vibrateOnStart();
                        }
                    }
                }
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Only cancels the periodic checker; the field keeps the cancelled Timer until the next
     * recording start.
     */
    public final void cancelDurationTimer() {
        if (recordingTimer != null) {
            recordingTimer.cancel();
        }
    }

    /**
     * Lazily creates the camera object, so callers get a fresh one after closeCamera set it to
     * null.
     */
    public final CameraView getCameraManager() {
        if (cameraManager == null) {
            createCameraManager();
        }
        return cameraManager;
    }

    /**
     * Returns null only if creation left the field null.
     */
    public final AudioPrefs getCameraOptions() {
        CameraView cameraManager = getCameraManager();
        return cameraManager != null ? cameraManager.options : null;
    }

    /**
     * Wall clock difference, so a system clock change during a recording shifts the result.
     */
    public final long getElapsedTimeMillis() {
        return System.currentTimeMillis() - recordingStartTime;
    }

    /**
     * Any previous instance has its camera listeners cleared before being replaced; the new one is
     * set to video capture and receives this service's camera events.
     */
    public final void createCameraManager() {
        if (cameraManager != null) {
            cameraManager.clearCameraListeners();
        }
        cameraManager = new CameraView(getApplicationContext());
        cameraManager.setMode(CaptureMode.VIDEO);
        cameraManager.addCameraListener(cameraEventListener);
    }

    /**
     * Tears down the camera object and removes its preview view, then drops the reference; the
     * next getCameraManager call builds a new one. Safe to call when no camera exists.
     */
    public final void closeCamera() {
        Log.d(logTag, "closeCamera()");
        if (cameraManager != null) {
            cameraManager.close();
            CameraView current = cameraManager;
            current.clearCameraListeners();
            boolean hadProcessors = current.frameProcessors.size() > 0;
            current.frameProcessors.clear();
            if (hadProcessors) {
                current.engine.setHasProcessors(false);
            }
            current.engine.destroy(true, 0);
            CameraPreviewView previewView = current.previewView;
            if (previewView != null) {
                previewView.destroy();
                current.windowManager.removeView(current.previewView);
                current.previewView = null;
            }
            cameraManager.clearCameraListeners();
            cameraManager = null;
        }
    }

    /**
     * If the camera is open the preview is shown directly; otherwise the camera is opened with
     * showingPreview set so onCameraOpened shows it.
     */
    public final void showPreviewInForeground() {
        Log.d(logTag, "showPreviewInForeground()");
        if (getCameraManager() == null) {
            Log.d(logTag, "showPreviewInForeground() - camera is null");
        } else {
            Log.d(logTag, "cameraIsOpened: " + getCameraManager().isOpened());
            if (getCameraManager().isOpened()) {
                getCameraManager().previewView.setBounds(foregroundPreviewBounds);
            } else {
                previewPending = false;
                startRecordingPending = false;
                showingPreview = true;
                getCameraManager().open();
            }
        }
    }

    /**
     * Opens the camera only to show the preview, without recording.
     */
    public final void openCameraForPreview() {
        startRecordingPending = false;
        showingPreview = false;
        previewPending = true;
        if (getCameraManager() != null) {
            getCameraManager().open();
        }
    }

    public final void refreshPreview() {
        if (getCameraManager().previewView != null) {
            CameraPreviewView previewView = getCameraManager().previewView;
            previewView.setBounds(previewView.hiddenBounds);
        }
    }

    /**
     * Unlike getCameraManager, this does not create a camera object when none exists.
     */
    public final boolean isCameraOpen() {
        return cameraManager != null && cameraManager.isOpened();
    }

    /** True while the stop control of the over-other-apps preview is shown. */
    public final boolean isControlsShowing() {
        return cameraManager != null && cameraManager.previewView != null && cameraManager.previewView.stopControl.getVisibility() == View.VISIBLE;
    }

    /**
     * Called from the periodic checker. Stops once the configured minutes have passed or when
     * forced, and asks for a restart while the repeat count is under its limit and the camera is
     * still open.
     */
    public final void handleDurationLimit(boolean forceStop) {
        if (sharedPreferences != null) {
            recordingDurationMinutes = sharedPreferences.getInt("key_recording_dutation_in_minutes", 30);
            // Minutes are truncated, so with a 30 minute limit the stop comes on the first check
            // at or after 30:00; with 30 second checks that can be up to about 30 seconds late.
            boolean timeLimitReached = TimeUnit.MILLISECONDS.toMinutes(getElapsedTimeMillis()) >= recordingDurationMinutes;
            if (timeLimitReached || forceStop) {
                // The count goes up before the comparison, so a limit of 200 allows 199 restarts
                // after the first recording.
                repeatRecordingCount++;
                boolean repeatLimitReached = repeatRecordingCount >= sharedPreferences.getInt("key_repeat_recording_count", 200);
                boolean restartRecording = !repeatLimitReached && getCameraManager().isOpened();
                stopRecording(restartRecording);
            }
        }
    }

    /**
     * Same as handleDurationLimit for scheduled recordings, but the limit comes from the
     * scheduling intent and a restart depends only on repeat_recording, with no count limit.
     */
    public final void handleScheduledDurationLimit(boolean forceStop) {
        boolean timeLimitReached = TimeUnit.MILLISECONDS.toMinutes(getElapsedTimeMillis()) >= videoDurationMinutes;
        if (timeLimitReached || forceStop) {
            boolean restartRecording = repeatRecording && getCameraManager().isOpened();
            stopRecording(restartRecording);
        }
    }

    /**
     * Checks battery and free space, then either opens the camera with startRecordingPending set,
     * so recording starts in onCameraOpened, or starts recording directly when the camera is
     * already open.
     */
    public final void prepareCameraForRecording() {
        Log.d(logTag, "prepareCameraForRecording()");
        if (batteryLevel <= 5) {
            Toast.makeText(getApplicationContext(), getString(R.string.low_battery), Toast.LENGTH_LONG).show();
        } else {
            String storageDir = RecorderUtils.getStorageDir(getApplicationContext());
            boolean isUsingSaf = RecorderUtils.isContentUri(storageDir);
            // Free space cannot be measured through StatFs for a content URI folder, so that check
            // is skipped there.
            if (!isUsingSaf) {
                StatFs statFs = new StatFs(storageDir);
                // Free bytes divided by 1048576 gives whole megabytes; for example 4096 byte
                // blocks times 12800 available blocks give 50 MB, just enough to pass.
                long freeSpaceMb = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() / 1048576;
                if (freeSpaceMb < 50) {
                    Toast.makeText(getApplicationContext(), getString(R.string.memory_error), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            showingPreview = false;
            previewPending = false;
            startRecordingPending = true;
            Log.d(logTag, "isCameraOpened : " + isCameraOpen());
            if (!isCameraOpen()) {
                if (scheduledRecording) {
                    // The requested facing is only applied when the camera is about to be opened;
                    // an already open camera keeps its current facing.
                    if (cameraFace.equals("BACK")) {
                        if (getCameraManager() != null) {
                            getCameraManager().setFacing(Facing.BACK);
                        }
                    } else if (getCameraManager() != null) {
                        getCameraManager().setFacing(Facing.FRONT);
                    }
                }
                getCameraManager().open();
            } else {
                // All three trigger paths are paused for two seconds so the press that started the
                // recording cannot stop it at once.
                startOneTouchCooldown();
                startShakeCooldown();
                startVolumeCooldown();
                // Counters are set to their limits so the same counts cannot match a start
                // condition again before they are reset.
                volumeUpPressCount = volumeUpPressLimit;
                powerUpPressCount = powerButtonPressLimit;
                startRecording();
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcaster.getInstance(getApplicationContext());
        sharedPreferences = AppPreferences.get(getApplicationContext());
        handler = new Handler();
        this.previewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82.0F, getResources().getDisplayMetrics());
        recordingDatabase = new RecordingsDbHelper(getApplicationContext());
        smallPreviewBounds.set(previewSize, 1, 1);
        if (this.sharedPreferences.getBoolean("key_enable_power_button", false)) {
            registerScreenReceiver();
        }

        if (this.sharedPreferences.getBoolean("key_enable_volume_button", false)) {
            setupVolumeButtonListener();
        }
        // Registering for the sticky battery broadcast delivers the current level immediately,
        // replacing the initial 100.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is called back on the main looper through a new Handler.
        shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sharedPreferences.getBoolean("key_shake_record", false)) {
            if (sensorManager != null) {
                sensorManager.registerListener(shakeListener, shakeSensor, SensorManager.SENSOR_DELAY_UI, new Handler());
            }
        } else if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }

        // These preferences are stored as strings, so a value that is not a number makes parseInt
        // throw.
        volumeUpPressLimit = Integer.parseInt(sharedPreferences.getString("key_volume_up_button_press_count", "3"));
        volumeDownPressLimit = Integer.parseInt(sharedPreferences.getString("key_volume_down_button_press_count", "3"));
        powerButtonPressLimit = Integer.parseInt(sharedPreferences.getString("key_power_button_press_count", "3"));

        lifecycleListener = new AppLifecycleListener(this);
        // Observes the process lifecycle so inBackground follows whether any app activity is
        // visible.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
    }

    @Override
    public final void onDestroy() {
        resetPressCounts();
        if (mediaSession != null) {
            mediaSession.release();
        }
        unregisterScreenReceiver();
        unregisterVolumeListener();
        cancelDurationTimer();
        closeCamera();
        unregisterReceiver(batteryReceiver);
        if (lifecycleListener != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleListener);
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // oneTouchEnabled is false for two seconds after each one-touch command, so a repeated
        // command in that time is ignored.
        if (oneTouchEnabled) {
            if (intent != null && intent.hasExtra("KEY_COMMAND")) {
                String command = intent.getStringExtra("KEY_COMMAND");
                if (command.equals("KEY_ONE_TOUCH_RECORDING")) {
                    startOneTouchCooldown();
                    if (recording) {
                        stopRecording(false);
                        vibrateOnStop();
                    } else {
                        prepareCameraForRecording();
                        vibrateOnStart();
                    }
                }
            }
        }
        if (intent != null) {
            // A scheduling intent starts a recording only when none is running; the schedule
            // status is stored as "0" when started and "1" when skipped because recording was
            // already in progress.
            if (intent.hasExtra("scheduler_id")) {
                ScheduleDatabase scheduleDb = new ScheduleDatabase(getApplicationContext());
                schedulerId = intent.getIntExtra("scheduler_id", -1);
                if (!recording) {
                    videoDurationMinutes = intent.getIntExtra("video_duration_in_minutes", 30);
                    cameraFace = intent.getStringExtra("camera_face");
                    // A missing repeat_recording extra makes this call throw.
                    repeatRecording = intent.getStringExtra("repeat_recording").equals("1");
                    scheduledRecording = true;
                    scheduleDb.updateStatus(schedulerId, "0");
                    prepareCameraForRecording();
                } else {
                    scheduleDb.updateStatus(schedulerId, "1");
                }
                scheduleDb.close();
            }
        }

        Notification notification;
        if (!sharedPreferences.getBoolean("key_custom_notification", false)) {
            notification = NotificationHelper.buildNotification(
                    getApplicationContext(),
                    R.drawable.ic_videocam_black_24dp,
                    getApplicationContext().getString(R.string.app_name),
                    getApplicationContext().getString(R.string.service_sub_description)
            );
        } else {
            Context context = getApplicationContext();
            String title = AppPreferences.get(context).getString("key_notification_bar_title", context.getString(R.string.app_name));
            String content = AppPreferences.get(context).getString("key_notification_bar_content", context.getString(R.string.notification_bar_content_summary));
            // The stored index selects from SettingsFragment.notificationIcons and must be within
            // that array.
            int iconId = SettingsFragment.notificationIcons[AppPreferences.get(context).getInt("key_notification_icon", 0)];
            notification = NotificationHelper.buildNotification(getApplicationContext(), iconId, title, content);
        }

        // The service is put in the foreground on every start command, with notification id 4;
        // notify with the same id replaces it with the same content.
        startForeground(4, notification);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(4, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels the two second window too, so the next press starts a new count.
     */
    public final void resetPressCounts() {
        timer.cancel();
        volumeUpPressCount = 0;
        volumeDownPressCount = 0;
        powerUpPressCount = 0;
        powerDownPressCount = 0;
    }

    /**
     * Listens for volume keys either through a remote-playback media session or, where that is
     * unavailable or disabled, through the volume change broadcast. Any previous listener is
     * removed first so only one is active.
     */
    public final void setupVolumeButtonListener() {
        unregisterVolumeListener();
        if (RecorderUtils.isMediaSessionSupported() && !RecorderUtils.isMediaSessionDisabled()) {
            // A remote playback session lets volume keys be caught while the screen is off
            mediaSession = new MediaSessionCompat(this);
            mediaSession.impl.sessionFwk.setFlags(7);
            ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
            long elapsedRealtime = SystemClock.elapsedRealtime();

            // A playing session with remote playback is what the system sends volume key events
            // to.
            PlaybackStateCompat playbackState = new PlaybackStateCompat(PlaybackState.STATE_PLAYING, 0L, 0L, 0.0F, 0L,
                    0, null, elapsedRealtime,
                    customActions, -1L, null);

            MediaSessionCompat.MediaSessionImplApi21 implementation = mediaSession.impl;
            implementation.playbackState = playbackState;
            int callbacks = implementation.extraControllerCallbacks.beginBroadcast();

            // Every registered controller callback gets the new state; a controller that died
            // throws RemoteException and is skipped.
            while (--callbacks >= 0) {
                IMediaControllerCallback callback = implementation.extraControllerCallbacks.getBroadcastItem(callbacks);

                try {
                    callback.onPlaybackStateChanged(playbackState);
                } catch (RemoteException ignored) {
                }
            }

            implementation.extraControllerCallbacks.finishBroadcast();
            // The framework PlaybackState is built once and cached in the state object, so it is
            // reused by later calls.
            if (playbackState.stateFwk == null) {
                PlaybackState.Builder builder = PlaybackStateCompat.Api21Impl.createPlaybackStateBuilder();
                PlaybackStateCompat.Api21Impl.setState(builder, playbackState.state, playbackState.position,
                        playbackState.speed, playbackState.updateTime);
                PlaybackStateCompat.Api21Impl.setBufferedPosition(builder, playbackState.bufferedPosition);
                PlaybackStateCompat.Api21Impl.setActions(builder, playbackState.actions);
                PlaybackStateCompat.Api21Impl.setErrorMessage(builder, playbackState.errorMessage);

                for (PlaybackStateCompat.CustomAction customAction : playbackState.customActions) {
                    PlaybackState.CustomAction frameworkAction = customAction.customActionFwk;
                    if (frameworkAction == null) {
                        PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateCompat.Api21Impl.createCustomActionBuilder(
                                customAction.action, customAction.name, customAction.icon);
                        PlaybackStateCompat.Api21Impl.setExtras(actionBuilder, customAction.extras);
                        frameworkAction = PlaybackStateCompat.Api21Impl.build(actionBuilder);
                    }

                    PlaybackStateCompat.Api21Impl.addCustomAction(builder, frameworkAction);
                }

                PlaybackStateCompat.Api21Impl.setActiveQueueItemId(builder, playbackState.activeItemId);
                // The extras field only exists on the framework builder from API 22.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    PlaybackStateCompat.Api22Impl.setExtras(builder, playbackState.extras);
                }

                playbackState.stateFwk = PlaybackStateCompat.Api21Impl.build(builder);
            }

            implementation.sessionFwk.setPlaybackState(playbackState.stateFwk);
            RemoteVolumeProvider provider = volumeProvider = new RemoteVolumeProvider() {
                @Override
                public final void onAdjustVolume(int direction) {
                    RemoteVolumeProvider current = KeyDetectService.this.volumeProvider;
                    int volume = current.currentVolume += direction;
                    RemoteVolumeProvider.ProviderAccess.setCurrentVolume(current.getVolumeProvider(), volume);
                    RemoteVolumeProvider.VolumeCallback volumeCallback = current.callback;
                    if (volumeCallback != null) {
                        MediaSessionCompat.MediaSessionImplBase sessionImpl =
                                ((MediaSessionCompat.MediaSessionImplBase.VolumeCallback) volumeCallback).session;
                        if (sessionImpl.volumeProvider == current) {
                            sessionImpl.sendVolumeInfoChanged(new ParcelableVolumeInfo(sessionImpl.volumeType, sessionImpl.localStream,
                                    current.controlType, current.maxVolume, current.currentVolume));
                        }
                    }
                    onKeyPress(direction, false);
                }
            };
            mediaSession.impl.sessionFwk.setPlaybackToRemote(provider.getVolumeProvider());
            mediaSession.setCallback(new MediaSessionCallback(), null);
            mediaSession.impl.sessionFwk.setActive(true);
            for (MediaSessionCompat.OnActiveChangeListener listener : mediaSession.activeListeners) {
                listener.onActiveChanged();
            }
            // The rating type is set on the session implementation after activation.
            mediaSession.impl.setRatingType(5);
        } else {
            registerReceiver(volumeReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    int newVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
                    int previousVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", 0);
                    // Up when the volume rose, or stayed the same at a non-zero level, which
                    // happens when pressing up at maximum. Down when it fell or stayed at 0, the
                    // case of pressing down at minimum.
                    if (newVolume > previousVolume || newVolume >= previousVolume && newVolume != 0) {
                        volumeDirection = 1;
                    } else {
                        volumeDirection = -1;
                    }
                    onKeyPress(volumeDirection, false);
                }
            }, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        }
    }

    /**
     * Removing a receiver that is not registered throws, so errors are only printed.
     */
    public final void unregisterScreenReceiver() {
        try {
            ScreenReceiver screenReceiver = this.screenReceiver;
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                this.screenReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On devices with media session support, the session is released, even if the volume receiver
     * was used instead because the session was disabled.
     */
    public final void unregisterVolumeListener() {
        try {
            if (RecorderUtils.isMediaSessionSupported()) {
                MediaSessionCompat session = this.mediaSession;
                if (session != null) {
                    session.release();
                }
            } else {
                BroadcastReceiver receiver = volumeReceiver;
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Clears the recording flags and counters and cancels the checker; used on both normal stop
     * and camera error.
     */
    public final void finishRecordingState() {
        startRecordingPending = false;
        recording = false;
        resetPressCounts();
        // Streams muted at the start of a recording are handled by the VolumeRunnable two seconds
        // later.
        if (AppPreferences.get(getApplicationContext()).getBoolean("key_recording_start_sound", false) && handler != null) {
            handler.postDelayed(new VolumeRunnable(this, 0), 2000L);
        }

        cancelDurationTimer();
    }

    /**
     * Builds the file name and the target path or document URI, optionally mutes sound, then
     * starts writing, waiting for a location fix first when location tagging is on.
     */
    public final void startRecording() {
        Log.d(logTag, "startRecording()");
        String value = sharedPreferences.getString("key_file_name_format", "1");
        if (value != null) {
            String newFileName;
            Context context = this.getApplicationContext();
            // Format "24" is a numbered name; all other values pick one of the date patterns from
            // resources.
            if (value.equals("24")) {
                String storageDir = RecorderUtils.getStorageDir(context);
                String baseName = context.getString(R.string.default_file_name);
                int counter = 0;

                RecordingsDbHelper recordingsDb = new RecordingsDbHelper(context);
                // Use the first numbered name that is neither on disk nor in the database
                do {
                    counter++;
                    String candidateName = baseName + "_" + counter + ".mp4";
                    File candidateFile = new File(storageDir + "/" + candidateName);
                    // A directory with the candidate name does not block the name.
                    if (!candidateFile.exists() || candidateFile.isDirectory()) {
                        if (!recordingsDb.containsFileName(candidateName)) {
                            newFileName = candidateName;
                            break;
                        }
                    }
                } while (true);
            } else {
                // The first locale of the current configuration is used for the date patterns.
                Locale locale = ConfigLocales.getLocales(context.getResources().getConfiguration()).list.get();

                SimpleDateFormat format1 = new SimpleDateFormat(context.getString(R.string.file_name_format_date1), locale);
                SimpleDateFormat format2 = new SimpleDateFormat(context.getString(R.string.file_name_format_date2), locale);
                SimpleDateFormat format3 = new SimpleDateFormat(context.getString(R.string.file_name_format_date3), locale);
                SimpleDateFormat format4 = new SimpleDateFormat(context.getString(R.string.file_name_format_date4), locale);
                SimpleDateFormat format5 = new SimpleDateFormat(context.getString(R.string.file_name_format_date5), locale);
                SimpleDateFormat format6 = new SimpleDateFormat(context.getString(R.string.file_name_format_date6), locale);
                SimpleDateFormat format7 = new SimpleDateFormat(context.getString(R.string.file_name_format_date7), locale);
                SimpleDateFormat format8 = new SimpleDateFormat(context.getString(R.string.file_name_format_date8), locale);
                SimpleDateFormat format9 = new SimpleDateFormat(context.getString(R.string.file_name_format_date9), locale);
                SimpleDateFormat format10 = new SimpleDateFormat(context.getString(R.string.file_name_format_date10), locale);
                SimpleDateFormat format11 = new SimpleDateFormat(context.getString(R.string.file_name_format_date11), locale);
                SimpleDateFormat format12 = new SimpleDateFormat(context.getString(R.string.file_name_format_date12), locale);
                SimpleDateFormat format13 = new SimpleDateFormat(context.getString(R.string.file_name_format_date13), locale);
                SimpleDateFormat format14 = new SimpleDateFormat(context.getString(R.string.file_name_format_date14), locale);
                SimpleDateFormat format15 = new SimpleDateFormat(context.getString(R.string.file_name_format_date15), locale);
                SimpleDateFormat format16 = new SimpleDateFormat(context.getString(R.string.file_name_format_date16), locale);
                SimpleDateFormat format17 = new SimpleDateFormat(context.getString(R.string.file_name_format_date17), locale);
                SimpleDateFormat format18 = new SimpleDateFormat(context.getString(R.string.file_name_format_date18), locale);
                SimpleDateFormat format19 = new SimpleDateFormat(context.getString(R.string.file_name_format_date19), locale);
                SimpleDateFormat format20 = new SimpleDateFormat(context.getString(R.string.file_name_format_date20), locale);
                SimpleDateFormat format21 = new SimpleDateFormat(context.getString(R.string.file_name_format_date21), locale);
                SimpleDateFormat format22 = new SimpleDateFormat(context.getString(R.string.file_name_format_date22), locale);
                SimpleDateFormat format23 = new SimpleDateFormat(context.getString(R.string.file_name_format_date23), locale);

                Date currentDate = new Date();

                String nameFormat = "";
                // An unknown format value leaves the name empty, producing ".mp4".
                switch (value) {
                    case "1":
                        nameFormat = format1.format(currentDate);
                        break;
                    case "2":
                        nameFormat = format2.format(currentDate);
                        break;
                    case "3":
                        nameFormat = format3.format(currentDate);
                        break;
                    case "4":
                        nameFormat = format4.format(currentDate);
                        break;
                    case "5":
                        nameFormat = format5.format(currentDate);
                        break;
                    case "6":
                        nameFormat = format6.format(currentDate);
                        break;
                    case "7":
                        nameFormat = format7.format(currentDate);
                        break;
                    case "8":
                        nameFormat = format8.format(currentDate);
                        break;
                    case "9":
                        nameFormat = format9.format(currentDate);
                        break;
                    case "10":
                        nameFormat = format10.format(currentDate);
                        break;
                    case "11":
                        nameFormat = format11.format(currentDate);
                        break;
                    case "12":
                        nameFormat = format12.format(currentDate);
                        break;
                    case "13":
                        nameFormat = format13.format(currentDate);
                        break;
                    case "14":
                        nameFormat = format14.format(currentDate);
                        break;
                    case "15":
                        nameFormat = format15.format(currentDate);
                        break;
                    case "16":
                        nameFormat = format16.format(currentDate);
                        break;
                    case "17":
                        nameFormat = format17.format(currentDate);
                        break;
                    case "18":
                        nameFormat = format18.format(currentDate);
                        break;
                    case "19":
                        nameFormat = format19.format(currentDate);
                        break;
                    case "20":
                        nameFormat = format20.format(currentDate);
                        break;
                    case "21":
                        nameFormat = format21.format(currentDate);
                        break;
                    case "22":
                        nameFormat = format22.format(currentDate);
                        break;
                    case "23":
                        nameFormat = format23.format(currentDate);
                        break;
                }

                newFileName = nameFormat + ".mp4";
            }

            this.fileName = newFileName;
            String storagePath = sharedPreferences.getString("key_current_storage_dir", RecorderUtils.getStorageDir(getApplicationContext()));
            if (RecorderUtils.isContentUri(storagePath)) {
                // For a folder chosen through the storage access framework, a new document is
                // created inside the tree; its URI becomes filePath and is also saved under
                // key_new_file_uri.
                StorageDocument treeDocument = StorageDocument.fromTreeUri(getApplicationContext(), Uri.parse(storagePath));
                String fName = fileName;
                if (fName != null) {
                    TreeStorageDocument parentDocument = (TreeStorageDocument) treeDocument;
                    Context documentContext = parentDocument.context;
                    Uri parentUri = parentDocument.uri;
                    TreeStorageDocument createdDocument = null;
                    Uri newFile = null;
                    try {
                        // When creation fails the exception is dropped and filePath keeps its
                        // previous value.
                        newFile = DocumentsContract.createDocument(documentContext.getContentResolver(), parentUri, "video/mp4", fName);
                    } catch (Exception ignored) {
                    }

                    if (newFile != null) {
                        createdDocument = new TreeStorageDocument(parentDocument, parentDocument.context, newFile);
                    }

                    if (createdDocument != null) {
                        this.filePath = createdDocument.uri.toString();
                        sharedPreferences.edit().putString("key_new_file_uri", this.filePath).apply();
                    }
                }
            } else {
                this.filePath = storagePath + "/" + fileName;
            }
        }

        // No target path means nothing can be written, so it is treated as camera error 20, which
        // resets the service to idle.
        if (filePath == null) {
            cameraEventListener.onCameraError(new CameraError(20));
        } else {
            if (sharedPreferences.getBoolean("key_recording_start_sound", false)) {
                Context context = getApplicationContext();
                SharedPreferences prefs = AppPreferences.get(context);

                // Save the current volumes and mute every stream while recording
                try {
                    AudioManager audio = (AudioManager) context.getSystemService(AUDIO_SERVICE);

                    int alarm = audio.getStreamVolume(AudioManager.STREAM_ALARM);
                    int dtmf = audio.getStreamVolume(AudioManager.STREAM_DTMF);
                    int music = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int ring = audio.getStreamVolume(AudioManager.STREAM_RING);
                    int system = audio.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    int voice = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    int notification = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

                    prefs.edit().putInt("STREAM_ALARM", alarm).apply();
                    prefs.edit().putInt("STREAM_DTMF", dtmf).apply();
                    prefs.edit().putInt("STREAM_MUSIC", music).apply();
                    prefs.edit().putInt("STREAM_RING", ring).apply();
                    prefs.edit().putInt("STREAM_SYSTEM", system).apply();
                    prefs.edit().putInt("STREAM_VOICE_CALL", voice).apply();
                    prefs.edit().putInt("STREAM_NOTIFICATION", notification).apply();

                    audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
                    audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
                    RecorderUtils.setSoundMuted(context, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean useLocation = sharedPreferences.getBoolean("key_location", false);
            if (!useLocation) {
                startRecordingToFile();
            } else {
                Log.d(logTag, "getUserCurrentLocation()");

                int fineLocCheck = PermissionHelper.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocCheck = PermissionHelper.checkPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Location is requested when at least one of the two permissions is granted; with
                // neither, recording starts without location.
                if (fineLocCheck != PackageManager.PERMISSION_GRANTED && coarseLocCheck != PackageManager.PERMISSION_GRANTED) {
                    Log.d(logTag, "Do not have location permission. Record without location");
                    startRecordingToFile();
                } else {
                    // LocationListener continues the recording once the location request
                    // completes.
                    new FusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(new LocationListener(this));
                }
            }
        }
    }

    /**
     * Second step of starting: a plain path is recorded through a File, a content URI through a
     * descriptor opened in "rwt" mode, which truncates any existing content.
     */
    public final void startRecordingToFile() {
        Log.d(logTag, "startRecordingPhase2()");
        boolean useDocumentFile = RecorderUtils.isContentUri(filePath);
        if (!useDocumentFile) {
            File videoFile = new File(filePath);
            getCameraManager().takeVideo(videoFile);
        } else {
            try {
                Context context = getApplicationContext();
                ParcelFileDescriptor pFileDesc = context.getContentResolver().openFileDescriptor(Uri.parse(filePath), "rwt");
                getCameraManager().takeVideo(pFileDesc.getFileDescriptor());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The keep-camera-open option.
     */
    public final boolean isKeepCameraOpen() {
        return getCameraOptions() != null && getCameraOptions().isKeepCameraOpen();
    }

    /**
     * The stop runs later on the engine's task queue; onRecordingStopped then reads restartAfterStop to
     * restart or close.
     */
    public final void stopRecording(boolean restart) {
        Log.d(logTag, "stopRecording " + restart);
        this.restartAfterStop = restart;
        RecordingEngine engine = this.getCameraManager().engine;
        engine.taskQueue.schedule("stop video", new StopVideoTask(engine));
    }

    public final boolean isPreviewOverOtherApp() {
        return getCameraOptions() != null && getCameraOptions().preferences.getBoolean("CameraView_cameraShowPreviewOverOtherApp", false);
    }

    /**
     * Any earlier screen receiver is removed first so only one is registered.
     */
    public final void registerScreenReceiver() {
        unregisterScreenReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

    // Counts key presses; reaching the configured count starts or stops recording
    public final void onKeyPress(int keyDirection, boolean isPowerButton) {
        if (this.volumeKeysActive) {
            if (sharedPreferences != null) {
                volumeUpPressLimit = Integer.parseInt(sharedPreferences.getString("key_volume_up_button_press_count", "3"));
                volumeDownPressLimit = Integer.parseInt(sharedPreferences.getString("key_volume_down_button_press_count", "3"));
                powerButtonPressLimit = Integer.parseInt(sharedPreferences.getString("key_power_button_press_count", "3"));

                if (!recording) {
                    timer.start();
                }

                if (keyDirection > 0) {
                    if (isPowerButton) {
                        powerUpPressCount++;
                    } else {
                        volumeUpPressCount++;
                    }
                }

                if (keyDirection < 0) {
                    if (isPowerButton) {
                        powerDownPressCount++;
                    } else {
                        volumeDownPressCount++;
                    }
                }

                Log.v("counter", "counter " + volumeUpPressCount + ' ' + volumeDownPressCount);

                if (isPowerButton) {
                    // Counts must equal the limit exactly; a press past it only counts again after
                    // a reset.
                    if (powerUpPressCount == powerButtonPressLimit && !recording) {
                        startVolumeCooldown();
                        prepareCameraForRecording();
                        vibrateOnStart();
                        return;
                    }

                    if (powerDownPressCount == powerButtonPressLimit && recording) {
                        startVolumeCooldown();
                        stopRecording(false);
                        vibrateOnStop();
                        return;
                    }
                } else {
                    // Volume up starts and volume down stops; each matching trigger pauses key
                    // handling for two seconds.
                    if (volumeUpPressCount == volumeUpPressLimit && !recording) {
                        startVolumeCooldown();
                        prepareCameraForRecording();
                        vibrateOnStart();
                        return;
                    }

                    if (volumeDownPressCount == volumeDownPressLimit && recording) {
                        startVolumeCooldown();
                        stopRecording(false);
                        vibrateOnStop();
                    }
                }
            }
        }
    }

    public final void vibrateOnStart() {
        if (sharedPreferences.getBoolean("key_recording_start_vibrate", true)) {
            vibrate();
        }
    }

    public final void vibrateOnStop() {
        if (sharedPreferences.getBoolean("key_recording_stop_vibrate", true)) {
            vibrate();
        }
    }

    /**
     * Vibrates for 200 ms at the default amplitude.
     */
    public final void vibrate() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        int duration = 200;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            long millis = 200L;
            v.vibrate(millis);
        }
    }

    /**
     * Each cooldown cancels any pending reset before posting a new one, so repeated triggers
     * extend the pause to two seconds after the last one.
     */
    public final void startVolumeCooldown() {
        volumeKeysActive = false;
        if (handler != null) {
            handler.removeCallbacks(volumeCooldownReset);
            handler.postDelayed(volumeCooldownReset, 2000L);
        }
    }

    public final void startOneTouchCooldown() {
        oneTouchEnabled = false;
        if (handler != null) {
            handler.removeCallbacks(oneTouchCooldownReset);
            handler.postDelayed(oneTouchCooldownReset, 2000L);
        }
    }

    public final void startShakeCooldown() {
        shakeEnabled = false;
        if (handler != null) {
            handler.removeCallbacks(shakeCooldownReset);
            handler.postDelayed(shakeCooldownReset, 2000L);
        }
    }

    public static final class AppLifecycleListener implements LifecycleObserver {
        public final KeyDetectService service;

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public final void onMoveToForeground() {
            service.inBackground = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public final void onMoveToBackground() {
            service.inBackground = true;

            // getCameraManager creates a camera object if none exists, so this call can build one
            // just to check its preview.
            if (service.getCameraManager().previewView == null) {
                return;
            } else {
                if (service.recording && service.isPreviewOverOtherApp()) {
                    CameraPreviewView pv = service.getCameraManager().previewView;
                    pv.setBounds(pv.floatingBounds);
                    pv.picture.setVisibility(View.VISIBLE);
                    pv.stopControl.setVisibility(View.VISIBLE);
                } else {
                    service.refreshPreview();
                }
            }
        }

        public AppLifecycleListener(KeyDetectService service) {
            this.service = service;
        }
    }

    // Periodically checks free space, battery, file size and duration while recording
    public static final class RecordingCheckTask extends TimerTask {
        public final KeyDetectService service;

        public RecordingCheckTask(KeyDetectService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            service.handler.post(new Runnable() {
                @Override
                public final void run() {
                    String storageDir = RecorderUtils.getStorageDir(service.getApplicationContext());
                    long fileSizeMb = RecorderUtils.getFileSize(service, service.filePath) / 1024L / 1024L;
                    boolean useDocumentSystem = RecorderUtils.isContentUri(storageDir);
                    // Recordings reaching 3072 MB are stopped with a forced limit check, which can
                    // still restart a new file.
                    int maxFileSizeMb = 3072;

                    int resId;
                    if (!useDocumentSystem) {
                        StatFs statFs = new StatFs(storageDir);
                        long blockSize = statFs.getBlockSizeLong();
                        long availableBlocks = statFs.getAvailableBlocksLong();

                        long spaceLeftMb = availableBlocks * blockSize / 1048576;
                        // Less than 50 MB free stops the recording with no restart.
                        if (spaceLeftMb < 50) {
                            service.stopRecording(false);

                            resId = R.string.memory_error;
                            Toast.makeText(service, service.getString(resId), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (service.batteryLevel <= 5) {
                        service.stopRecording(false);

                        resId = R.string.low_battery;
                    } else if (fileSizeMb < maxFileSizeMb) {
                        if (service.scheduledRecording) {
                            service.handleScheduledDurationLimit(false);
                        } else {
                            service.handleDurationLimit(false);
                        }
                        return;
                    } else {
                        if (service.scheduledRecording) {
                            service.handleScheduledDurationLimit(true);
                        } else {
                            service.handleDurationLimit(true);
                        }

                        resId = R.string.max_file_size_limit_reached;
                    }

                    Toast.makeText(service, service.getString(resId), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public final class LocalBinder extends Binder {
        public KeyDetectService getService() {
            return KeyDetectService.this;
        }
    }

    /**
     * Screen on and off events act as power button presses. While recording they count toward a
     * stop, otherwise toward a start.
     */
    public final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (recording) {
                volumeDirection = -1;
            } else {
                volumeDirection = 1;
            }

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                onKeyPress(volumeDirection, true);
            }

        }

    }
}
