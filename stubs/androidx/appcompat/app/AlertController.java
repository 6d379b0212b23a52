// Stand-in for androidx.appcompat.app.AlertController (AppCompat): only the builder's parameter holder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class AlertController {

    /** What the builder collects; d title, f message, k cancelable (the shrunk names callers set). */
    public static final class AlertParams {
        public final Context context;
        public final int theme;
        public CharSequence d;
        public CharSequence f;
        public boolean k = true;
        public View view;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public AlertParams(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }
    }
}
