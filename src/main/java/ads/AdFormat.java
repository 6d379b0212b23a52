package ads;

import com.selvomex.ez_video_recorder.R;

/**
 * The ad kinds the app loads; each names the string resource that holds its ad unit id.
 */
public enum AdFormat {
    NATIVE(R.string.ad_unit_id_native);

    public final int adUnitRes;

    AdFormat(int adUnitRes) {
        this.adUnitRes = adUnitRes;
    }
}
