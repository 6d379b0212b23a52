package app.background;

import app.settings.PreviewFragment;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

/**
 * Each kind expects a different owner type: 0 KeyDetectService (shakes count again), 2
 * PreviewFragment (preview button usable again).
 */
public final class StateRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public StateRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((KeyDetectService) owner).shakeEnabled = true;
        } else {
            ActionRunnable.enableButton((PreviewFragment) owner, R.id.btnPreview);
        }
    }
}
