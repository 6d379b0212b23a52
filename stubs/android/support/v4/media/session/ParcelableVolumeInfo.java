// Stand-in for android.support.v4.media.session.ParcelableVolumeInfo (support library): a session's volume details,
// which no controller here reads.
package android.support.v4.media.session;

public final class ParcelableVolumeInfo {

    public ParcelableVolumeInfo(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
    }
}
