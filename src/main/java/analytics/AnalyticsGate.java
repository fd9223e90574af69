/*
 * Reports whether analytics is on by reading the shared AnalyticsState flag.
 */
package analytics;

public final class AnalyticsGate {

    public static boolean isEnabled() {
        return AnalyticsState.instance.enabled;
    }
}
