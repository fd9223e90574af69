package app.metadata;

import util.Checks;

/**
 * The store a record belongs to: its session and its app manager.
 */
public final class ServiceContext {

    /**
     * Both fields are mutable and may be null; the constructor does not check them.
     */
    public Session session;
    public AppManager appManager;

    public ServiceContext(Session session, AppManager appManager) {
        this.session = session;
        this.appManager = appManager;
    }

    /**
     * Throws NullPointerException on null and ignores the value otherwise.
     */
    public static void requireNonNull(Object value) {
        Checks.checkNotNull(value);
    }
}
