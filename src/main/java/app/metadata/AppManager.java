package app.metadata;

/**
 * Manages the apps of a store and logs their warnings.
 */
public final class AppManager {

    public final AppLogger logger = new AppLogger();

    /**
     * The id is neither checked nor changed, and a null id logs as "null".
     */
    public static WrappedAppId wrapAppId(String appId) {
        return new WrappedAppId(appId);
    }
}
