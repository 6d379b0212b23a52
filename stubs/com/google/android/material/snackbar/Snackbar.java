// Stand-in for com.google.android.material.snackbar.Snackbar (Material, shrunk j/k/l): a bar with the
// text and an optional "OK" action at the bottom of the screen's content frame, gone after 2.75 s.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {
    public final View anchor;
    public final LinearLayout view;

    private Snackbar(View anchor, CharSequence message) {
        this.anchor = anchor;
        view = new LinearLayout(anchor.getContext());
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * anchor.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(anchor.getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** make(view, text). */
    public static Snackbar j(View view, CharSequence text) {
        return new Snackbar(view, text);
    }

    /** setAction with the "OK" label; a click runs the listener and hides the bar. */
    public Snackbar k(final View.OnClickListener listener) {
        Button action = new Button(anchor.getContext());
        action.setText(android.R.string.ok);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        view.addView(action);
        return this;
    }

    /** show(): on the content frame (or the outermost frame) above the anchor. */
    public void l() {
        FrameLayout host = null;
        for (Object v = anchor; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof FrameLayout) {
                host = (FrameLayout) v;
                if (host.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (host == null) {
            return;
        }
        host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2750);
    }

    public void dismiss() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
