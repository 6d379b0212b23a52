// Stand-in for android.support.v4.media.session.IMediaControllerCallback (support library, shrunk a_2): H5 = onPlaybackStateChanged.
package android.support.v4.media.session;

import android.os.IInterface;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    void H5(PlaybackStateCompat state) throws RemoteException;
}
