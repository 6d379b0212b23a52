package app.settings;

import app.preview.PreviewBounds;

/**
 * Posted once the service is connected, after layout: hands the service preview bounds measured
 * from the record tab (below the 82 dp header, full width, down to the previewHeight view).
 */
public final class PreviewSizeUpdater implements Runnable {
    public final PreviewFragment fragment;

    public PreviewSizeUpdater(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int height = fragment.previewHeightView.getHeight() - fragment.previewOffset;
        // Not laid out yet (page off screen): showPreview's own measuring still applies.
        if (fragment.service == null || height <= 0) {
            return;
        }
        PreviewBounds bounds = new PreviewBounds();
        bounds.setBounds(fragment.previewOffset, fragment.screenWidth, height);
        fragment.service.foregroundPreviewBounds = bounds;
    }
}
