package app.options;

import android.content.Context;
import android.content.SharedPreferences;

import app.preferences.AppPreferences;

/**
 * The camera's saved options, kept under CameraView_* keys in the app's settings store so the
 * settings screen can show them too. The camera object reads them back when it is created.
 */
public final class AudioPrefs {
    public final SharedPreferences preferences;

    public AudioPrefs(Context context) {
        this.preferences = AppPreferences.get(context);
    }

    /** 0 when no zoom was saved. */
    public float getSavedZoom() {
        return preferences.getFloat("CameraView_cameraZoom", 0.0F);
    }

    public void setExperimentalEnabled(boolean enabled) {
        preferences.edit().putBoolean("CameraView_cameraExperimental", enabled).apply();
    }

    /** A CameraEngineType value. */
    public void setEngineValue(int engine) {
        preferences.edit().putInt("CameraView_cameraEngine", engine).apply();
    }

    public boolean isKeepCameraOpen() {
        return preferences.getBoolean("CameraView_cameraKeepOpen", false);
    }

    public void setPreviewEnabled(boolean enabled) {
        preferences.edit().putBoolean("CameraView_cameraPreviewEnabled", enabled).apply();
    }

    /** A Facing value. */
    public void setFacing(int facing) {
        preferences.edit().putInt("CameraView_cameraFacing", facing).apply();
    }
}
