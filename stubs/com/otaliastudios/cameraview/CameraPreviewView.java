// Stand-in for com.otaliastudios.cameraview's preview overlay (CameraView library): a window over other apps that
// setBounds moves and resizes. A tap on the picture tucks it away (preview changed), a tap on the stop control asks
// to stop recording; the stop control shows only when the owner makes it visible.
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
    public final PreviewBounds floatingBounds = new PreviewBounds();
    /** Hidden: one pixel in the corner. */
    public final PreviewBounds hiddenBounds = new PreviewBounds();
    public final View picture;
    public final TextView stopControl;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, FLAGS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT);

    public CameraPreviewView(final CameraView camera) {
        super(camera.getContext());
        this.camera = camera;
        floatingBounds.set((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics()), 1, 1);
        hiddenBounds.set(1, 0, 0);
        params.gravity = Gravity.TOP | Gravity.START;
        picture = new View(getContext());
        picture.setBackgroundColor(Color.DKGRAY);
        picture.setVisibility(GONE);
        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.dispatch(4, null);
            }
        });
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stopControl = new TextView(getContext());
        stopControl.setText("STOP");
        stopControl.setTextColor(Color.WHITE);
        stopControl.setBackgroundColor(Color.RED);
        stopControl.setVisibility(GONE);
        stopControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.dispatch(5, null);
            }
        });
        addView(stopControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Moves and resizes the window; the controls hide, and only the floating preview takes touches. */
    public void setBounds(PreviewBounds bounds) {
        params.x = bounds.x;
        params.y = bounds.y;
        params.width = bounds.width;
        params.height = bounds.height;
        params.flags = bounds == floatingBounds ? FLAGS : FLAGS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        picture.setVisibility(bounds == hiddenBounds ? GONE : VISIBLE);
        stopControl.setVisibility(GONE);
        camera.windowManager.updateViewLayout(this, params);
    }

    /** Drops the picture and the controls; the owner removes the window. */
    public void destroy() {
        removeAllViews();
    }
}
