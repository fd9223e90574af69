// Stand-in for outside code: AndroidX fragment, as this project's code uses it (renamed members).
package androidx.fragment.app;

/** A fragment operation that can be cancelled. */
public class aK {

    public boolean cancelled;

    /** Told that the operation was cancelled. */
    public void oV6n1q() {
        cancelled = true;
    }
}
