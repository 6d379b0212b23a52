/*
 * Main screen: a three-tab pager with recording preview, recordings list and more. Creating it
 * gates on accepted terms and records, in default preferences, which camera ids support the
 * Camera2 API. Starting it starts and binds KeyDetectService when recording permissions are held.
 * The connection callbacks keep keyDetectService current, and onDestroy unbinds and may stop the
 * service. Each resume asks for the PIN until a correct entry is reported back. Back presses first
 * leave selection mode in the recordings list or hide the preview.
 */
package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.background.ActionRunnable;
import app.background.RecorderUtils;

import camera.CameraHelper;

import app.resources.ColorResources;

import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;
import com.selvomex.ez_video_recorder.view.SlidingTabLayout;
import com.google.android.material.snackbar.Snackbar;

import app.settings.FileViewerFragment;
import app.settings.MoreFragment;
import app.settings.PreviewFragment;

import mime.MimeTypeHelper;

import pager.MainViewPager;

import app.preferences.AppPreferences;

import app.recordings.RecordingActionListener;
import app.recordings.RecordingsAdapter;

import app.ui.HostActivity;

import java.io.File;

public class MainActivity extends HostActivity implements ServiceConnection {
    public static final int DEFAULT_VALUE = 0;
    public KeyDetectService keyDetectService;
    public boolean serviceBound;
    public SlidingTabLayout slidingTabLayout;
    public MainViewPager viewPager;
    public final String logTag = getClass().getSimpleName();
    public boolean pinEnteredCorrectly;
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;

    /**
     * Updated only by the tab page-change listener, and read by canFragmentHandleBack.
     */
    public int currentPage = 0;

    @Override
    public void onBackPressed() {

        int currentPageIndex = getCurrentPageIndex();

        // On the recordings page, a back press that leaves selection mode is consumed. On any
        // other page, a showing preview on page 0 is hidden, but the press still continues to the
        // default handling below.
        if (currentPageIndex == 1) {
            FileViewerFragment fileViewerFragment = (FileViewerFragment) getFragment(currentPageIndex);
            if (fileViewerFragment == null) {
                return;
            }
            RecordingsAdapter recordingsAdapter = fileViewerFragment.adapter;
            if (recordingsAdapter.selectionMode) {
                recordingsAdapter.exitSelectionMode();
                return;
            }
        } else if (getFragment(0) instanceof PreviewFragment) {
            PreviewFragment recordFragment = (PreviewFragment) getFragment(0);
            if (recordFragment != null) {
                if (recordFragment.isPreviewShowing()) {
                    recordFragment.hidePreview();
                }
            }
        }

        super.onBackPressed();
    }

    /**
     * getItem is only called when the pager needs a fragment that does not exist yet.
     * FragmentPagerAdapter keeps created pages under tags, which getFragment looks up.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /** Same order as the tab icons: record, recordings, more. */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new PreviewFragment();
                case 1:
                    return new FileViewerFragment();
                default:
                    return new MoreFragment();
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the three tab icons set in onCreate.
            return 3;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        preferences = AppPreferences.get(this);

        Log.d(logTag, "is dark mode: " + preferences.getBoolean("key_dark_mode", false) + "");

        SharedPreferences sharedPreferences = getSharedPreferences("terms_and_conditions_pref", MODE_PRIVATE);
        boolean accepted = sharedPreferences.getBoolean("terms_and_conditions", false);
        // Without accepted terms, the terms screen is started with request code 6 and this
        // activity is finished; the rest of onCreate still runs in this pass.
        if (!accepted) {
            Intent termsAndConditionsIntent = new Intent(this, TermsAndConditionsActivity.class);
            startActivityForResult(termsAndConditionsIntent, 6);
            finish();
        }

        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.pager);

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        // Set above the three pages so off-screen pages are kept rather than recreated.
        viewPager.setOffscreenPageLimit(4);
        slidingTabLayout = findViewById(R.id.sliding_tabs);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.showIcons = true;
        slidingTabLayout.setIconResourceArray(new Integer[]{R.drawable.baseline_videocam_white_24
                , R.drawable.baseline_playlist_play_white_24, R.drawable.baseline_more_horiz_white_24dp});
        if (RecorderUtils.isDarkMode(this)) {
            slidingTabLayout.setTabViewIconColor(ColorResources.getColor(this, R.color.tab_icon_color_dark));
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_selected_indicator_color_dark));
            slidingTabLayout.setTabViewSelectedIconColor(ColorResources.getColor(this, R.color.tab_selected_icon_color_dark));
        } else {
            slidingTabLayout.setTabViewIconColor(ColorResources.getColor(this, R.color.tab_icon_color));
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_selected_indicator_color));
            slidingTabLayout.setTabViewSelectedIconColor(ColorResources.getColor(this, R.color.tab_selected_icon_color));
        }
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout
                .setOnPageChangeListener(new MainViewPager.PageChangeListener() {
                    // Every page fragment must implement Refreshable for this cast to succeed.
                    // Each newly selected tab is refreshed.
                    @Override
                    public void onPageSelected(int tabIndex) {

                        ((Refreshable) getFragment(tabIndex))
                                .refresh();

                        // Remember the selected page.
                        currentPage = tabIndex;

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        // "1" is the default icon, so only other values switch the launcher activity.
        String appIcon = preferences.getString("key_app_icon", "1");

        if(!appIcon.equals("1")) {
            RecorderUtils.setLauncherActivity(this, appIcon);
        }

        // Front and back camera ids come from a lens-facing lookup, falling back to default ids 1
        // and 0. A support flag is written only when true and is never reset to false here. Any
        // exception skips the remaining checks.
        try {
            SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            String frontCameraId = CameraHelper.getCameraId(this, CameraCharacteristics.LENS_FACING_FRONT);

            if (frontCameraId == null) {
                frontCameraId = CameraHelper.getDefaultCameraId(1);
            }

            String backCameraId = CameraHelper.getCameraId(this, CameraCharacteristics.LENS_FACING_BACK);

            if (backCameraId == null) {
                backCameraId = CameraHelper.getDefaultCameraId(0);
            }

            if(CameraHelper.supportsCamera2(this,frontCameraId)) {
                defaultPreferences.edit().putBoolean("key_front_camera_support_camera2_api",true).apply();
            }

            if(CameraHelper.supportsCamera2(this,backCameraId)) {
                defaultPreferences.edit().putBoolean("key_back_camera_support_camera2_api",true).apply();
            }

        } catch (Exception e) {
        e.printStackTrace();
        }



    }

    @Override
    public void onDestroy() {

        // The service is stopped only if a bound instance exists, it is not recording, and the
        // user has not asked it to keep running in the background.
        if (keyDetectService != null && !keyDetectService.recording && !preferences.getBoolean("key_run_always_background", false)) {
            stopKeyDetectService();
        }

        progressDialog = null;

        // Unbinding follows the bind request, whether or not the service connected or has since
        // disconnected.
        if (serviceBound) {
            unbindService(this);
            keyDetectService = null;
        }

        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // A "prevent_closing_app" extra of true asks to close the app. If the service is
        // recording, the user is shown a snackbar with an OK action instead. Otherwise the preview
        // is hidden and action 1 runs after 1000 ms. A missing extra reads as false.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            boolean closeRequested = extras.getBoolean("prevent_closing_app");
            PreviewFragment recordFragment = (PreviewFragment) getFragment(0);
            if (closeRequested) {
                if (recordFragment != null && (keyDetectService != null && keyDetectService.recording)) {
                    Snackbar snackbar = Snackbar.make(recordFragment.getView(),
                            recordFragment.getView().getResources().getText(R.string.app_close_dialog_subtitle),
                            Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.ok, new RecordingActionListener(this, recordFragment, 2));
                    snackbar.show();
                } else {
                    if (recordFragment != null && recordFragment.isPreviewShowing()) {
                        recordFragment.hidePreview();
                    }

                    new Handler().postDelayed(new ActionRunnable(this, 1), 1000);
                }
            }
        }

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes the binder is the service's local binder, which holds only when the service runs
        // in this process.
        keyDetectService = ((KeyDetectService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("ServiceConnection", "disconnected");
        keyDetectService = null;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Only start and bind the service when the needed permissions are granted.
        if (RecorderUtils.hasRecordingPermissions(this)) {

            // Don't Start KeyDetect service if it's already running.
            if (!RecorderUtils.isServiceRunning(this, KeyDetectService.class)) {
                // The service is started before binding, so it keeps running after this activity
                // unbinds until it is explicitly stopped.
                RecorderUtils.startKeyDetectService(this, false);
            }

            // serviceBound stores whether the bind request succeeded; onDestroy reads it to decide
            // whether to unbind.
            serviceBound = bindService(new Intent(this, KeyDetectService.class), this, Context.BIND_AUTO_CREATE);
        }

    }

    public interface Refreshable {
        void refresh();
    }

    public int getCurrentPageIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * FragmentPagerAdapter tags each page fragment as "android:switcher:<container
     * id>:<position>". The lookup returns null for a page not yet created.
     */
    public Fragment getFragment(int index) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
    }

    /**
     * Returns true only on page 0, and only when its fragment is added. The result relies on
     * currentPage as set by the page listener, not on the pager's current item.
     */
    public boolean canFragmentHandleBack () {
        int index = currentPage;
        if (index == 0) {
            return getFragment(index).isAdded();
        }
        return false;
    }

    public void openFile(String filePathToOpen) {
        try {
            // The URI is issued under the package name plus ".genericProvider" as authority, and
            // the read grant lets the chosen viewer app open it. Any failure, including a path
            // outside the provider's configured paths, is only printed.
            Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".genericProvider", new File(filePathToOpen));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, MimeTypeHelper.getMimeType(filePathToOpen));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopKeyDetectService() {
        stopService(new Intent(this, KeyDetectService.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are handled. Request 4 opens the returned data as a
        // file path, request 5 stores the PIN outcome, and other request codes, including 6, are
        // ignored here.
        if (resultCode == Activity.RESULT_OK && data != null) {

            if (requestCode == 4) {

                String actualPath = data.getData().toString();
                openFile(actualPath);

            } else if (requestCode == 5) {

                pinEnteredCorrectly = data.getBooleanExtra("pin_entered_correctly", false);

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty PIN means none is set. Otherwise the PIN screen is started with request code 5
        // until it reports success. Its result arrives before the following onResume, so the flag
        // is already set when this check runs again.
        String pin = RecorderUtils.getPinCode(this);

        if(!pin.equals("")) {
            if (!pinEnteredCorrectly)  {
                Intent intent = new Intent(this, PinActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 5);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
