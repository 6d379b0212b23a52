// Stand-in for com.otaliastudios.cameraview's preview overlay (CameraView library, shrunk member names): a
// window over other apps that h(bounds) moves and resizes. n is the picture (a tap tucks it away: preview
// changed), G a stop control (a tap asks to stop recording); G shows only when the owner makes it visible.
package com.otaliastudios.cameraview;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.preview.PreviewBounds;

public class CameraPreviewView extends FrameLayout {
    public static final int FLAGS = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

    public final CameraView camera;
    /** The small floating preview over other apps. */
    public final PreviewBounds K = new PreviewBounds();
    /** Hidden: one pixel in the corner. */
    public final PreviewBounds M = new PreviewBounds();
    public final View n;
    public final TextView G;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, FLAGS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT);

    public CameraPreviewView(final CameraView camera) {
        super(camera.getContext());
        this.camera = camera;
        K.set((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics()), 1, 1);
        M.set(1, 0, 0);
        params.gravity = Gravity.TOP | Gravity.START;
        n = new View(getContext());
        n.setBackgroundColor(Color.DKGRAY);
        n.setVisibility(GONE);
        n.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.dispatch(4, null);
            }
        });
        addView(n, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        G = new TextView(getContext());
        G.setText("STOP");
        G.setTextColor(Color.WHITE);
        G.setBackgroundColor(Color.RED);
        G.setVisibility(GONE);
        G.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.dispatch(5, null);
            }
        });
        addView(G, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Moves and resizes the window; the controls hide, and only the floating preview K takes touches. */
    public void h(PreviewBounds bounds) {
        params.x = bounds.x;
        params.y = bounds.y;
        params.width = bounds.width;
        params.height = bounds.height;
        params.flags = bounds == K ? FLAGS : FLAGS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        n.setVisibility(bounds == M ? GONE : VISIBLE);
        G.setVisibility(GONE);
        camera.u.updateViewLayout(this, params);
    }

    /** Drops the picture and the controls; the owner removes the window. */
    public void destroy() {
        removeAllViews();
    }
}
