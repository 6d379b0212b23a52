/*
 * Shows the app's About screen. It displays the installed version name and loads a native ad into
 * a template view. It routes taps on four containers to four actions: opening the store listing,
 * sharing a store link, writing a support email, or closing the screen. Theme and window
 * background follow the app's dark-mode setting before the layout is inflated.
 */
package com.selvomex.ez_video_recorder.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdFormat;

import adunit.AdUnitHelper;

import app.background.RecorderUtils;

import com.selvomex.ez_video_recorder.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;

import app.ui.AdLoadFailureListener;
import app.ui.HostActivity;
import app.ui.NativeAdHandler;

public class AboutActivity extends HostActivity implements View.OnClickListener {

    /**
     * Passed as the flags argument of getPackageInfo, so no optional package details are
     * requested.
     */
    public static final int DEFAULT_VALUE = 0;
    public PackageInfo pInfo = null;
    public LinearLayout shareAppContainer;
    public TextView versionTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated views pick it up.
        if (RecorderUtils.isDarkMode(this)) {
            setTheme(R.style.AppTheme);
            getWindow().setBackgroundDrawableResource(R.drawable.black_bg);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.white_bg);
        }

        setContentView(R.layout.activity_about);

        versionTextView = findViewById(R.id.version_code);

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), DEFAULT_VALUE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        versionTextView.setText(pInfo.versionName);

        LinearLayout whatsNewContainer = findViewById(R.id.what_new_container);
        whatsNewContainer.setOnClickListener(this);

        shareAppContainer = findViewById(R.id.share_app_container);
        shareAppContainer.setOnClickListener(this);

        findViewById(R.id.backButton).setOnClickListener(this);

        findViewById(R.id.help_container).setOnClickListener(this);

        //NATIVE ADS
        TemplateView nativeAdContainer = findViewById(R.id.native_ad);

        // The loader is built for this app's native ad unit. Loaded ads go to the handler and
        // failures go to the listener, and both are given the same template view.
        AdLoader.Builder googleNativeLoader = new AdLoader.Builder(this, AdUnitHelper.getAdUnitId(this, AdFormat.NATIVE));

        NativeAdHandler googleNativeAdHandler = new NativeAdHandler(nativeAdContainer);

        googleNativeLoader.forNativeAd(googleNativeAdHandler);

        googleNativeLoader.withAdListener(new AdLoadFailureListener(nativeAdContainer));

        AdLoader googleNativeAd = googleNativeLoader.build();

        googleNativeAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onClick(View v) {
        // A single listener serves all four clickable views, so this method dispatches on the view
        // id. Ids not listed here are ignored.
        int vId = v.getId();

        if (vId == R.id.what_new_container) {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);

        } else if (vId == R.id.share_app_container) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is a localized line followed by a store link built from this app's
            // package name. The subject is the app name.
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_from_google_play) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
        } else if (vId == R.id.backButton) {
            finish();
        } else if (vId == R.id.help_container) {
            try {
                sendSupportEmail();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The email body carries the installed version name, the device brand and the SDK level, so
     * support replies can match the device. Lookup failures propagate to onClick, which only
     * prints them.
     */
    public void sendSupportEmail() throws PackageManager.NameNotFoundException {

        PackageInfo pInfo = AboutActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);

        // ACTION_SENDTO with a mailto URI limits matching apps to email clients.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        i.putExtra(Intent.EXTRA_SUBJECT, "EZ Video Recorder Support");
        i.putExtra(Intent.EXTRA_TEXT,
                "\n\n--- Please write your message above this line ---\n\n"
                        + "Version : " + pInfo.versionName + "\n"
                        + "Device: " + Build.BRAND + "\n"
                        + "SDK: " + Build.VERSION.SDK_INT + "\n");

        try {
            startActivity(Intent.createChooser(i, getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            // With no email app installed, the user gets a snackbar instead of a crash. It is
            // anchored on the share container because any view in the layout works as an anchor.
            Snackbar.make(shareAppContainer,
                    getString(R.string.does_not_found_email_app), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * The toolbar home button closes this screen the same way the back button view does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
