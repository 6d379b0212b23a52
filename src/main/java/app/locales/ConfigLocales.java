package app.locales;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * The locales of a configuration; list.get() gives the first (the one the UI uses).
 */
public final class ConfigLocales {
    public final Supplier<Locale> list;

    public ConfigLocales(Supplier<Locale> list) {
        this.list = list;
    }

    public static ConfigLocales getLocales(Configuration config) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return new ConfigLocales(() -> config.locale);
        }
        // An empty list gives null, so the JVM default stands in.
        return new ConfigLocales(() -> config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0));
    }
}
