/*
 * Shows the terms screen, where the caption carries a terms link and a privacy link built from
 * styled text. Accepting saves terms_and_conditions=true in its own preference file, then opens
 * PermissionActivity on Android M or later, or MainActivity on earlier versions, and finishes in
 * both cases. Declining opens the system uninstall request for this package without finishing.
 * onCreate turns underline spans at fixed offsets into ColoredMessageSpan and
 * UnderlinedMessageSpan objects that carry the two URLs.
 */
package com.selvomex.ez_video_recorder.activities;

import strings.StringBuilderHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.selvomex.ez_video_recorder.R;

import app.ui.ColoredMessageSpan;
import app.ui.HostActivity;
import app.ui.UnderlinedMessageSpan;

import app.resources.ColorResources;

public final class TermsAndConditionsActivity extends HostActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.acceptTerms) {
            SharedPreferences sharedPreferences = getSharedPreferences("terms_and_conditions_pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("terms_and_conditions", true);
            editor.apply();

            // Runtime permissions exist only from Android M, so earlier versions skip the
            // permission screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent permissionIntent = new Intent(this, PermissionActivity.class);
                startActivity(permissionIntent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if (viewId == R.id.cancelTerms) {
            // ACTION_DELETE with a package: URI asks the system to uninstall this app, and the
            // terms screen stays open behind it.
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse(StringBuilderHelper.create("package:").append(getPackageName()).toString()));
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_and_conditions);

        findViewById(R.id.cancelTerms).setOnClickListener(this);
        findViewById(R.id.acceptTerms).setOnClickListener(this);
        TextView termsAndConditionsLinkTextView = findViewById(R.id.termsConditionsTextView);
        CharSequence termsAndConditionsText = getText(R.string.login_terms_and_conditions_caption);

        int color = ColorResources.getColor(this, R.color.blue);

        String termsAndConditionsUrl = getString(R.string.terms_and_conditions_url);
        String policyUrl = getString(R.string.privacy_policy_url);

        SpannableString spannable = new SpannableString(termsAndConditionsText);

        // 30–50 and 84–98 are character positions in the caption string, so they must follow any
        // change to its text. If the text is shorter than 98 characters, setSpan throws.
        spannable.setSpan(new UnderlineSpan(), 30, 50, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), 84, 98, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ColoredMessageSpan coloredMessageSpanTermsConditions = new ColoredMessageSpan(color, termsAndConditionsUrl);
        UnderlinedMessageSpan coloredMessageSpanPrivacyPolicy = new UnderlinedMessageSpan(color, policyUrl);

        Object[] coloredMessageSpans = new Object[]{
                coloredMessageSpanTermsConditions,
                coloredMessageSpanPrivacyPolicy
        };

        // SpannableString copies any spans already in the resource text, so extra underlines may
        // appear here as well. The loop pairs underlines with the two link spans by index and
        // ignores any beyond the second.
        UnderlineSpan[] originalSpans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);

        // toString drops every span, so messageText starts as plain text and receives only the
        // link spans; the underlines serve only to supply their positions and flags.
        CharSequence text = spannable.toString();
        SpannableStringBuilder messageText = new SpannableStringBuilder(text);

        for (int i = 0, originalSpansLength = originalSpans.length; i < originalSpansLength; i++) {
            UnderlineSpan fromSpan = originalSpans[i];

            if (i < coloredMessageSpans.length) {
                Object toSpan = coloredMessageSpans[i];
                int spanStart = spannable.getSpanStart(fromSpan);
                int spanEnd = spannable.getSpanEnd(fromSpan);
                int spanFlags = spannable.getSpanFlags(fromSpan);
                messageText.setSpan(toSpan, spanStart, spanEnd, spanFlags);
            }
        }

        termsAndConditionsLinkTextView.setText(messageText);
        termsAndConditionsLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
