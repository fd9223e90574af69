/*
 * Tracks the binder of a bound service across the connect and disconnect callbacks, and hands it
 * out only while it is connected.
 */
package obs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;

/** Keeps the service that is connected, until it disconnects. */
public class ServiceConnectionHolder implements ServiceConnection {

    /**
     * Volatile, so a value set by a callback is seen by getService on another thread.
     */
    private volatile IBinder service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public IBinder getService() throws DeadObjectException {
        // Read once into a local, so a disconnect between the check and the return cannot yield
        // null.
        IBinder connected = service;
        if (connected == null) {
            throw new DeadObjectException("No service is connected");
        }
        return connected;
    }
}
