package app.volume;

import android.media.VolumeProvider;

/**
 * Remote volume for a media session: volume keys adjust this instead of a stream, and reach
 * onAdjustVolume even with the screen off. The framework provider in volumeProvider is what the
 * session is given (MediaSession.setPlaybackToRemote).
 */
public abstract class RemoteVolumeProvider {
    public int controlType = VolumeProvider.VOLUME_CONTROL_RELATIVE;
    public int maxVolume = 100;
    /** Mid-range, so both keys always have room to move. */
    public int currentVolume = 50;
    /** Told of volume changes when a support-library session implementation listens. */
    public VolumeCallback callback;

    public final VolumeProvider volumeProvider = new VolumeProvider(controlType, maxVolume, currentVolume) {
        @Override
        public void onAdjustVolume(int direction) {
            RemoteVolumeProvider.this.onAdjustVolume(direction);
        }
    };

    /** direction is +1 for volume up, -1 for down. */
    public abstract void onAdjustVolume(int direction);

    public VolumeProvider getVolumeProvider() {
        return volumeProvider;
    }

    public interface VolumeCallback {
    }

    public static final class ProviderAccess {
        public static void setCurrentVolume(VolumeProvider provider, int volume) {
            provider.setCurrentVolume(volume);
        }
    }
}
