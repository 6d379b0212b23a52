// Stand-in for com.google.android.material.snackbar.Snackbar (Material): a bar with the text and an optional
// action at the bottom of the screen's content frame, gone after its duration (LENGTH_LONG is 2.75 s).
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
    public static final int LENGTH_LONG = 0;

    public final View anchor;
    public final int duration;
    public final LinearLayout view;

    private Snackbar(View anchor, CharSequence message, int duration) {
        this.anchor = anchor;
        this.duration = duration;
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

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }

    /** A click on the action runs the listener and hides the bar. */
    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button action = new Button(anchor.getContext());
        action.setText(resId);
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

    /** On the content frame (or the outermost frame) above the anchor. */
    public void show() {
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
        }, duration == LENGTH_LONG ? 2750 : duration);
    }

    public void dismiss() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
