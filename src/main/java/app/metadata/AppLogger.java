package app.metadata;

import android.util.Log;

/**
 * Writes the app manager's warnings to the Android log.
 */
public final class AppLogger {

    public static final String TAG = "AppManager";

    /**
     * The message comes first, e.g. ("app1", "Skipped") logs "Skipped: app1".
     */
    public void warn(Object arg, String message) {
        Log.w(TAG, message + ": " + arg);
    }
}
