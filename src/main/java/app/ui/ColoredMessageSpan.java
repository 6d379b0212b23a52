/*
 * Clickable text span drawn underlined in the given colour that opens a message dialog with its
 * stored text when tapped.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.dialog.MessageDialog;

public final class ColoredMessageSpan extends ClickableSpan {
    public final int color;
    public final String message;

    public ColoredMessageSpan(int color, String message) {
        this.color = color;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is built on the clicked view's context.
        new MessageDialog(view.getContext()).show(this.message);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
        textPaint.setUnderlineText(true);
    }
}
