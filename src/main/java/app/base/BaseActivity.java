package app.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import actionbar.ActionBarHelper;
import app.background.Callback;
import app.background.RecorderUtils;
import app.common.ActivityCallback;
import app.ui.HostActivity;
import com.selvomex.ez_video_recorder.R;

/**
 * A framework Activity that offers the few AppCompat members the screens call.
 */
public class BaseActivity extends Activity {
    public FragmentManager supportFragmentManager;
    /** Set by RecorderUtils.requestPermissionsThen; run once the permission answer is back. */
    public Callback permissionCallback;

    @Override
    public void onCreate(Bundle bundle) {
        // Layouts and dialogs take their colours from the theme, so dark mode swaps the app's theme
        // for the dark one; a screen with a theme of its own (the no-display one) keeps it.
        try {
            if (RecorderUtils.isDarkMode(this) && getPackageManager().getActivityInfo(getComponentName(), 0).theme == 0) {
                setTheme(R.style.AppTheme);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Every screen is in the manifest.
        }
        super.onCreate(bundle);
        // Made here so every screen has one before its own onCreate body runs.
        this.supportFragmentManager = new FragmentManager(getFragmentManager());
    }

    public FragmentManager getSupportFragmentManager() {
        return supportFragmentManager;
    }

    /** Every screen is a HostActivity, which makes the delegate in onCreate. */
    public ActivityCallback getDelegate() {
        return ((HostActivity) this).delegate;
    }

    public ActionBarHelper getSupportActionBar() {
        return new ActionBarHelper(getActionBar());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = permissionCallback;
        // Cleared first so a callback that asks again can store its own.
        permissionCallback = null;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
