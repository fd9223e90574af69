/*
 * Holds one app's tracked metadata (identifiers, timestamps, counters, flags and a pending token)
 * and records in a dirty flag whether any value has changed. Every accessor first takes the
 * session from the shared ServiceContext, requires it to be non-null and calls assertReady, so the
 * session must exist and be ready before any read or write. Setters compare the old and new values
 * and OR the result into dirty, so a flag once raised stays raised. The two index methods wrap
 * counters that pass Integer.MAX_VALUE and log a warning through the context's AppManager.
 */
package app.metadata;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.Checks;

public final class AppMetadata {

    /**
     * Final and checked non-empty in the constructor, so every instance keeps the same non-empty
     * identifier for its whole life.
     */
    public final String appId;

    public String clientId;
    public long creationTime;
    public long updatedAt;

    public long sessionId;
    public long startTime;
    public long lastSyncTime;
    public long lastUpdated;
    public long endTime;

    public boolean active;
    public boolean trusted;
    /**
     * Raised by any setter that changes a value and by both index-advancing methods, but no method
     * in this class ever clears it. Writing the public fields directly skips both this flag and
     * the session check.
     */
    public boolean dirty;
    public boolean encrypted;

    public int attempts;
    public int mode;

    public long eventCount;
    public long lastEventTime;

    /**
     * When filled through setEventIds this holds a fresh copy, so later edits to the caller's list
     * are not seen here.
     */
    public ArrayList eventIds;

    public long sessionDuration;

    public long bundleCount;

    public String flushReason;
    public int versionCode;

    public String packageName;
    public String appName;
    public String referrer;
    public String installer;

    public Long timestampOverride;

    public long uploadIndex;
    public long sequenceNumber;
    public long deliveryIndex;
    public long deliveryTime;

    public long batchTimestamp;
    public long flushTime;
    public long cacheSize;

    public String deviceId;
    public String deviceModel;
    public String userAgent;

    public String sdkVersion;

    public Boolean debugMode;

    public boolean consentGranted;

    public long nextRetryTime;

    public Long expiresAt;

    public String pendingToken;

    public byte[] payload;

    /**
     * Supplies the session that every method checks and the AppManager whose logger reports index
     * overflow.
     */
    public final ServiceContext store;

    /**
     * Validation runs in order: a null store or an empty appId fails before any field is assigned,
     * and the session check runs only after both fields are set.
     */
    public AppMetadata(ServiceContext store, String appId) {
        Checks.checkNotNull(store);
        Checks.checkNotEmpty(appId);
        this.store = store;
        this.appId = appId;
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
    }

    public final void setPendingToken(String pendingToken) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        // Objects.equals treats two nulls as equal, so clearing an already-null token leaves dirty
        // unchanged, while any change between null and text raises it.
        dirty |= !Objects.equals(this.pendingToken, pendingToken);
        this.pendingToken = pendingToken;
    }

    public final void setReferrer(String referrer) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        // Mapping empty text to null makes "" and null count as the same value. With a stored
        // null, setReferrer("") changes nothing and leaves dirty false.
        if (TextUtils.isEmpty(referrer)) {
            referrer = null;
        }
        dirty |= !Objects.equals(this.referrer, referrer);

        this.referrer = referrer;
    }

    public final long getUpdatedAt() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.updatedAt;
    }

    public final void setCreationTime(long creationTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        // The != check means writing the value already stored, such as 1000 over 1000, leaves
        // dirty as it was, and a flag already true stays true.
        dirty |= this.creationTime != creationTime;
        this.creationTime = creationTime;
    }

    public final String getClientId() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.clientId;
    }

    public final String getDeviceModel() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.deviceModel;
    }

    public final String getPackageName() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.packageName;
    }

    public final Boolean getDebugMode() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.debugMode;
    }

    public final void setSessionId(long sessionId) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.sessionId != sessionId;
        this.sessionId = sessionId;
    }

    public final void setLastUpdated(long lastUpdated) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.lastUpdated != lastUpdated;
        this.lastUpdated = lastUpdated;
    }

    public final String getReferrer() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.referrer;
    }

    public final void setPackageName(String packageName) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        // Same empty-to-null rule as setReferrer, so getPackageName returns either null or
        // non-empty text whenever the value was set through this method.
        if (TextUtils.isEmpty(packageName)) {
            packageName = null;
        }

        dirty |= !Objects.equals(this.packageName, packageName);
        this.packageName = packageName;
    }


    /**
     * Unlike the plain setters, this always raises dirty, even when the counter wraps back to its
     * starting value.
     */
    public final void incrementUploadIndex() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();

        long newIndex = uploadIndex + 1L;
        // The sum is computed in a long so it cannot wrap before the test. For example, 2147483647
        // + 1 = 2147483648 exceeds Integer.MAX_VALUE, so a warning is logged and the index
        // restarts at 0.
        if (newIndex > Integer.MAX_VALUE) {
            AppManager appManager = store.appManager;
            ServiceContext.requireNonNull(appManager);
            appManager.logger.warn(AppManager.wrapAppId(appId), "Bundle index overflow. appId");

            newIndex = 0L;
        }

        dirty = true;
        uploadIndex = newIndex;
    }

    public final void setEncrypted(boolean encrypted) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.encrypted != encrypted;
        this.encrypted = encrypted;
    }

    public final void setAttempts(int attempts) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.attempts != attempts;
        this.attempts = attempts;
    }

    public final void setLastEventTime(long lastEventTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.lastEventTime != lastEventTime;
        this.lastEventTime = lastEventTime;
    }

    public final void setEndTime(long endTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.endTime != endTime;
        this.endTime = endTime;
    }

    public final void setFlushTime(long flushTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.flushTime != flushTime;
        this.flushTime = flushTime;
    }

    public final boolean isDirty() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return dirty;
    }

    public final void setSdkVersion(String sdkVersion) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= !Objects.equals(this.sdkVersion, sdkVersion);
        this.sdkVersion = sdkVersion;
    }

    public final void setCacheSize(long cacheSize) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.cacheSize != cacheSize;
        this.cacheSize = cacheSize;
    }

    public final void setDeliveryIndex(long deliveryIndex) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.deliveryIndex != deliveryIndex;
        this.deliveryIndex = deliveryIndex;
    }

    public final void setBundleCount(long bundleCount) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.bundleCount != bundleCount;
        this.bundleCount = bundleCount;
    }

    public final void setSessionDuration(long sessionDuration) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.sessionDuration != sessionDuration;
        this.sessionDuration = sessionDuration;
    }

    /**
     * Objects.equals on two lists compares their elements in order, so passing an equal list with
     * the same ids keeps the existing copy and leaves dirty untouched.
     */
    public final void setEventIds(List eventIds) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        if (!Objects.equals(this.eventIds, eventIds)) {
            dirty = true;
            // A null argument stores null rather than an empty list. Any other argument is copied
            // into a new ArrayList, so the field never shares the caller's list.
            this.eventIds = (eventIds != null) ? new ArrayList<>(eventIds) : null;
        }

    }

    public final long getLastSyncTime() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.lastSyncTime;
    }

    public final boolean isTrusted() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.trusted;
    }

    public final String getAppName() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.appName;
    }

    public final void setLastSyncTime(long lastSyncTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.lastSyncTime != lastSyncTime;
        this.lastSyncTime = lastSyncTime;
    }

    public final boolean isConsentGranted() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.consentGranted;
    }

    public final void setUploadIndex(long uploadIndex) {
        // The argument check runs before the session check, so a negative index fails even when
        // the session is missing. Zero is accepted.
        Checks.checkArgument(uploadIndex >= 0L);

        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();

        dirty |= this.uploadIndex != uploadIndex;
        this.uploadIndex = uploadIndex;
    }

    public final void setInstaller(String installer) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= !Objects.equals(this.installer, installer);
        this.installer = installer;
    }

    /**
     * Moves both counters in one step: the upload index grows by imported and the delivery index
     * by exactly one. Both new values are worked out before either field is written, and dirty is
     * then raised without any comparison.
     */
    public final void advanceIndices(long imported) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();

        // Nothing here rejects a negative imported, so the upload index can move backwards. For
        // example, 10 plus -3 gives 7.
        long newUploadIndex = uploadIndex + imported;
        // The AppManager is read unconditionally but checked for null only inside an overflow
        // branch, so a missing manager matters only when a counter wraps.
        AppManager appManager = store.appManager;

        // On overflow the upload index restarts from the imported count minus one.
        if (newUploadIndex > Integer.MAX_VALUE) {
            ServiceContext.requireNonNull(appManager);
            appManager.logger.warn(AppManager.wrapAppId(appId), "Bundle index overflow. appId");

            // Example: uploadIndex 2147483600 with imported 100 gives 2147483700, which is above
            // Integer.MAX_VALUE, so the upload index becomes 99.
            newUploadIndex = imported - 1L;
        }

        long newDeliveryIndex = deliveryIndex + 1L;

        // The delivery index wraps to 0 on its own test, independent of the upload branch. A value
        // of 2147483647 therefore becomes 0 on the next call.
        if (newDeliveryIndex > Integer.MAX_VALUE) {
            ServiceContext.requireNonNull(appManager);
            appManager.logger.warn(AppManager.wrapAppId(appId), "Delivery index overflow. appId");
            newDeliveryIndex = 0L;
        }

        dirty = true;
        uploadIndex = newUploadIndex;
        deliveryIndex = newDeliveryIndex;
    }

    public final String getSdkVersion() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.sdkVersion;
    }

    /**
     * Returns the token that was stored and leaves null behind. setPendingToken runs the session
     * check a second time and raises dirty only if the token was non-null, so consuming an absent
     * token returns null and leaves the flag as it was.
     */
    public final String consumePendingToken() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        String token = pendingToken;
        // Clearing through the setter rather than the field keeps dirty tracking intact, so the
        // removal of a token is recorded like any other change.
        setPendingToken(null);
        return token;
    }

    public final void setBatchTimestamp(long batchTimestamp) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.batchTimestamp != batchTimestamp;
        this.batchTimestamp = batchTimestamp;
    }

    /**
     * Compared as an int, so setting 42 over an existing 42 leaves dirty alone, while 42 over 41
     * raises it.
     */
    public final void setVersionCode(int versionCode) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.versionCode != versionCode;
        this.versionCode = versionCode;
    }

    public final void setEventCount(long eventCount) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.eventCount != eventCount;
        this.eventCount = eventCount;
    }

    public final void setUpdatedAt(long updatedAt) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.updatedAt != updatedAt;
        this.updatedAt = updatedAt;
    }

    public final void setStartTime(long startTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.startTime != startTime;
        this.startTime = startTime;
    }

    /**
     * No range check applies here, unlike setUploadIndex, so negative numbers are stored and count
     * as a change.
     */
    public final void setSequenceNumber(long sequenceNumber) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.sequenceNumber != sequenceNumber;
        this.sequenceNumber = sequenceNumber;
    }

    public final String getDeviceId() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.deviceId;
    }

    public final void setDeviceModel(String deviceModel) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= !Objects.equals(this.deviceModel, deviceModel);
        this.deviceModel = deviceModel;
    }

    public final void setClientId(String clientId) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        // No empty-to-null mapping happens here, so replacing null with "" counts as a change and
        // raises dirty.
        dirty |= !Objects.equals(this.clientId, clientId);
        this.clientId = clientId;
    }

    public final void setNextRetryTime(long nextRetryTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.nextRetryTime != nextRetryTime;
        this.nextRetryTime = nextRetryTime;
    }

    /**
     * The session check runs even though appId is final and cannot change, so reading the id also
     * needs a ready session.
     */
    public final String getAppId() {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        return this.appId;
    }

    public final void setUserAgent(String userAgent) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= !Objects.equals(this.userAgent, userAgent);
        this.userAgent = userAgent;
    }

    /**
     * Follows the same compare-then-assign order as the other long setters. The comparison must
     * read the old value before the assignment overwrites it, or dirty would never be raised.
     */
    public final void setDeliveryTime(long deliveryTime) {
        Session session = store.session;
        ServiceContext.requireNonNull(session);
        session.assertReady();
        dirty |= this.deliveryTime != deliveryTime;
        this.deliveryTime = deliveryTime;
    }

}
