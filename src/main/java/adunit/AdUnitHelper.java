package adunit;

import android.content.Context;

import ads.AdFormat;

/**
 * Ad unit ids live in resources, so a build can swap them without code changes.
 */
public final class AdUnitHelper {
    public static String getAdUnitId(Context context, AdFormat format) {
        return context.getString(format.adUnitRes);
    }
}
