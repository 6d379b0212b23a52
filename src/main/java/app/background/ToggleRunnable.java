package app.background;

import app.settings.PreviewFragment;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

/**
 * Each kind expects a different owner type: 0 KeyDetectService (one-touch commands work again),
 * 1 PreviewFragment (camera switch button usable again).
 */
public final class ToggleRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ToggleRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((KeyDetectService) owner).oneTouchEnabled = true;
        } else {
            ActionRunnable.enableButton((PreviewFragment) owner, R.id.cameraChooseButton);
        }
    }
}
