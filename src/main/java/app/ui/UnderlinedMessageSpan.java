/*
 * Clickable span that paints its text in the given colour with an underline and, on tap, shows its
 * stored message in a dialog.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialog.MessageDialog;

public final class UnderlinedMessageSpan extends ClickableSpan {
    public final int color;
    public final String message;

    public UnderlinedMessageSpan(int color, String message) {
        this.color = color;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        new MessageDialog(view.getContext()).show(this.message);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The colour and the underline are both set on every redraw and override the paint's
        // current text style.
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(true);
    }
}
