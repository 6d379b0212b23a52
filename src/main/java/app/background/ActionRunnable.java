package app.background;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;

import app.settings.PreviewFragment;
import com.selvomex.ez_video_recorder.KeyDetectService;
import com.selvomex.ez_video_recorder.R;

/**
 * Each kind expects a different owner type: 0 KeyDetectService (volume keys work again after
 * their cooldown), 1 MainActivity (close the app), 2 PreviewFragment (record button usable again).
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ActionRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((KeyDetectService) owner).volumeKeysActive = true;
                break;
            case 1:
                ((Activity) owner).finish();
                break;
            default:
                enableButton((PreviewFragment) owner, R.id.btnRecord);
        }
    }

    /**
     * Ends a record-tab button's click cooldown: enabled again with its normal tint. The fragment
     * removes these runnables when it stops, so its views are still there.
     */
    static void enableButton(PreviewFragment fragment, int buttonId) {
        View button = fragment.getView().findViewById(buttonId);
        button.setEnabled(true);
        int color = RecorderUtils.isDarkMode(fragment.getContext()) ? R.color.button_normal_color_dark : R.color.button_normal_color;
        button.setBackgroundTintList(ColorStateList.valueOf(fragment.getResources().getColor(color)));
    }
}
