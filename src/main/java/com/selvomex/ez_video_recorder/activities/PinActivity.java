/*
 * Hosts a four-digit PIN dialog that checks an existing PIN or creates a new one, and then
 * finishes. Whether a stored PIN exists decides the title, the subtitle, and whether the dialog
 * receives the old PIN and the cancel listener. A correct entry or a newly set PIN goes through
 * handlePinResult. That method clears the stored PIN when the deletePin extra was true, and
 * otherwise returns RESULT_OK with pin_entered_correctly. On creation the activity also starts
 * KeyDetectService when recording permissions are held and the service is not already running.
 */
package com.selvomex.ez_video_recorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

import app.background.RecorderUtils;

import app.ui.HostActivity;

import app.preferences.AppPreferences;
import pinconfig.PinDialogConfig;
import pincode.PinCodeDialog;

public class PinActivity extends HostActivity {

    public PinCodeDialog.OnPinEnteredListener pinListener = new PinCodeDialog.OnPinEnteredListener() {
        @Override
        public void pinEnteredCorrectly() {
            handlePinResult();
        }

        @Override
        public void pinEnteredIncorrectly() {}

        @Override
        public void pinSetSuccessfully() {
            handlePinResult();
        }
    };

    public PinCodeDialog.OnPinCancelledListener pinCancelListener = new PinCodeDialog.OnPinCancelledListener() {};

    public final void handlePinResult() {
        // Deleting turns off the key_pin_code preference and removes pin_code from its own
        // preference file. No result is set in this branch, so the caller receives the default
        // RESULT_CANCELED.
        if (deletePin) {

            AppPreferences.get(PinActivity.this).edit()
                    .putBoolean(
                            "key_pin_code",
                            false
                    )
                    .apply();

            getSharedPreferences("pin_code_pref", MODE_PRIVATE).edit()
                    .remove("pin_code")
                    .apply();
        } else {
            Intent intent = new Intent();
            intent.putExtra("pin_entered_correctly", true);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    public boolean deletePin;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_code);

        boolean hasExistingPin = !TextUtils.isEmpty(RecorderUtils.getPinCode(this));
        String title = getString(hasExistingPin ? R.string.enter_your_pin_code : R.string.create_new_pin_code);
        String subTitle = getString(hasExistingPin ? R.string.enter_your_pin_code_subtitle : R.string.create_new_pin_code_subtitle);

        PinDialogConfig.PinDialogConfigBuilder builder = new PinDialogConfig.PinDialogConfigBuilder(this);
        builder.title = title;
        builder.subTitle = subTitle;
        builder.pinLength = 4;

        PinCodeDialog pinDialog = new PinCodeDialog();
        builder.oldPinExists = hasExistingPin;

        if (hasExistingPin) {
            pinDialog.existingPin = RecorderUtils.getPinCode(this);
            pinDialog.pinCancelListener = pinCancelListener;
        }

        pinDialog.setConfig(new PinDialogConfig(builder));
        pinDialog.pinEnteredListener = pinListener;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.container_view, pinDialog);
        fragmentTransaction.commit();

        // deletePin is read after the dialog is committed, but it is consulted only when a PIN
        // result arrives. Without extras it stays false, so a successful entry returns RESULT_OK.
        if (getIntent().getExtras() != null) {
            deletePin = getIntent().getExtras().getBoolean("deletePin");
        }

        if (RecorderUtils.hasRecordingPermissions(this)) {
            if (!RecorderUtils.isServiceRunning(this, KeyDetectService.class)) {
                RecorderUtils.startKeyDetectService(this, false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so this screen cannot
        // be left through back with a result.
        moveTaskToBack(true);
    }

}
