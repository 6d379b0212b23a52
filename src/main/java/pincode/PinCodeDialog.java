package pincode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvomex.ez_video_recorder.R;

import pinconfig.PinDialogConfig;

/**
 * PIN entry. Check mode (a PIN exists) compares the entry with existingPin; create mode asks for
 * the PIN twice and saves it to the pin_code_pref preferences when both entries match.
 */
public final class PinCodeDialog extends Fragment implements TextWatcher {

    public interface OnPinEnteredListener {
        void pinEnteredCorrectly();

        void pinEnteredIncorrectly();

        void pinSetSuccessfully();
    }

    /** Held for the screen that owns it; the entry itself offers no cancel. */
    public interface OnPinCancelledListener {
    }

    public PinDialogConfig config;
    public String existingPin;
    public OnPinEnteredListener pinEnteredListener;
    public OnPinCancelledListener pinCancelListener;
    /** In create mode, the first entry while waiting for the confirming one. */
    public String firstPin;
    public TextView subTitleView;
    public EditText pinView;

    public void setConfig(PinDialogConfig config) {
        this.config = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pin_code_dialog, container, false);
        ((TextView) view.findViewById(R.id.pin_title)).setText(config.title);
        subTitleView = view.findViewById(R.id.pin_subtitle);
        subTitleView.setText(config.subTitle);
        pinView = view.findViewById(R.id.pin_entry);
        pinView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.pinLength)});
        pinView.addTextChangedListener(this);
        pinView.requestFocus();
        return view;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text.length() < config.pinLength) {
            return;
        }
        String pin = text.toString();
        // Cleared for the next try; the watcher sees the empty text and returns above.
        pinView.setText("");
        if (config.oldPinExists) {
            if (pin.equals(existingPin)) {
                pinEnteredListener.pinEnteredCorrectly();
            } else {
                subTitleView.setText(R.string.pin_wrong);
                pinEnteredListener.pinEnteredIncorrectly();
            }
        } else if (firstPin == null) {
            firstPin = pin;
            subTitleView.setText(R.string.pin_confirm);
        } else if (pin.equals(firstPin)) {
            getActivity().getSharedPreferences("pin_code_pref", Context.MODE_PRIVATE).edit()
                    .putString("pin_code", pin)
                    .apply();
            pinEnteredListener.pinSetSuccessfully();
        } else {
            // Start over, so the PIN is asked twice again.
            firstPin = null;
            subTitleView.setText(R.string.pin_mismatch);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
