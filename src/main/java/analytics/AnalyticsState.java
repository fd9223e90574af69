package analytics;

/** Whether the app lets analytics events through. */
public final class AnalyticsState {

    /**
     * Volatile, so a replaced instance is seen by all threads.
     */
    public static volatile AnalyticsState instance = new AnalyticsState();

    /**
     * Starts false, so events are dropped until something turns this on.
     */
    public volatile boolean enabled;
}
