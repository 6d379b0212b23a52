package pinconfig;

import android.content.Context;

/**
 * What the PIN entry shows and expects; built from its builder's fields.
 */
public final class PinDialogConfig {
    public final String title;
    public final String subTitle;
    public final int pinLength;
    public final boolean oldPinExists;

    public PinDialogConfig(PinDialogConfigBuilder builder) {
        this.title = builder.title;
        this.subTitle = builder.subTitle;
        this.pinLength = builder.pinLength;
        this.oldPinExists = builder.oldPinExists;
    }

    public static final class PinDialogConfigBuilder {
        public String title;
        public String subTitle;
        public int pinLength;
        public boolean oldPinExists;

        /** The context goes unused: the texts come in resolved. */
        public PinDialogConfigBuilder(Context context) {
        }
    }
}
