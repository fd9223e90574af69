package eventlog;

import android.os.Bundle;
import android.util.Log;

/** Records analytics events as lines in the Android log. */
public class EventLogger {

    public static final String TAG = "EventLogger";

    /**
     * Logs at info level as the name, a space and the bundle, e.g. "level_up Bundle[{level=3}]".
     */
    public void logEvent(Bundle parameters, String eventName) {
        Log.i(TAG, eventName + " " + parameters);
    }
}
