package app.metadata;

/**
 * A store's session. Records may only be used while it is ready.
 */
public final class Session {

    public boolean ready;

    /**
     * Call before using a record. It throws while ready is false, which is the default.
     */
    public void assertReady() {
        if (!ready) {
            throw new IllegalStateException("Session is not ready");
        }
    }
}
