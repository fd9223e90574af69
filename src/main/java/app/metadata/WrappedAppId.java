package app.metadata;

/**
 * An app id as it goes into a log line.
 */
public final class WrappedAppId {

    public final String appId;

    public WrappedAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the bare id, so a log line shows it without quotes.
     */
    @Override
    public String toString() {
        return appId;
    }
}
