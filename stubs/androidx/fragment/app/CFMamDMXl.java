// Stand-in for outside code: AndroidX fragment, as this project's code uses it (renamed members).
package androidx.fragment.app;

import android.util.Log;

public final class CFMamDMXl {

    /** Whether fragment logging at that level is on. */
    public static boolean IIcnU(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
