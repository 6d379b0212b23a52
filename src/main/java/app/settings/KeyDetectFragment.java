package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.background.RecorderUtils;
import app.broadcast.LocalBroadcaster;
import com.selvomex.ez_video_recorder.KeyDetectService;

/**
 * Base of the tabs that talk to the recording service: bound from start to stop (once the
 * recording permissions are granted), with onServiceReady called on each connection.
 */
public abstract class KeyDetectFragment extends Fragment {
    public KeyDetectService service;
    public LocalBroadcaster broadcastManager;
    public AlertDialog alertDialog;
    /** True from the bind request until the service connects; the receivers skip broadcasts meanwhile. */
    public boolean bindPending;
    /** A binding is held, so onStop must release it. */
    public boolean bindRequested;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((KeyDetectService.LocalBinder) binder).getService();
            bindPending = false;
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the start hooks, which register the receivers on it.
        broadcastManager = LocalBroadcaster.getInstance(getContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        bindToService();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bindRequested) {
            bindRequested = false;
            getContext().unbindService(connection);
        }
        // service is kept: the subclass's onStop still tells it to tuck the preview away.
        bindPending = false;
    }

    /** Also the callback of the permission request, so it binds only once permissions allow. */
    public void bindToService() {
        Context context = getContext();
        if (bindRequested || context == null || !RecorderUtils.hasRecordingPermissions(context)) {
            return;
        }
        bindRequested = bindPending = context.bindService(new Intent(context, KeyDetectService.class), connection, Context.BIND_AUTO_CREATE);
    }

    protected abstract void onServiceReady();
}
