/*
 * Exercises AppMetadata, a per-app record whose setters mark it dirty only when a stored value
 * really changes, and whose every access needs a ready session reached through its ServiceContext.
 * Each test starts from a fresh record for "app-1" over a ready session. Failure paths are reached
 * by clearing the session's ready flag or the store's session reference. Index overflow is checked
 * through the warnings Robolectric's ShadowLog captures under AppLogger.TAG, so call order fixes
 * which warning sits at which position.
 */
package app.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the Android runtime, including the ShadowLog that warnings() reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMetadataTest {

    private Session session;
    private ServiceContext store;
    private AppMetadata record;

    @Before
    public void setUp() {
        // Starts ready; several tests set it to false later, so further calls on the existing
        // record throw IllegalStateException.
        session = new Session();
        session.ready = true;
        store = new ServiceContext(session, new AppManager());
        record = new AppMetadata(store, "app-1");
    }

    /**
     * Keeps only message texts, in logging order, so tests can compare whole warning lists.
     */
    private List<String> warnings() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppLogger.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void createRequiresStoreAppIdAndReadySession() {
        assertEquals("app-1", record.getAppId());
        assertFalse(record.isDirty());
        // Checks come in order: null store, empty id, session not ready, then a null session.
        assertThrows(NullPointerException.class, () -> new AppMetadata(null, "app-1"));
        assertThrows(IllegalArgumentException.class, () -> new AppMetadata(store, ""));
        session.ready = false;
        assertThrows(IllegalStateException.class, () -> new AppMetadata(store, "app-1"));
        store.session = null;
        assertThrows(NullPointerException.class, () -> new AppMetadata(store, "app-1"));
    }

    @Test
    public void settersMarkDirtyOnlyOnRealChange() {
        // Each call writes the value a new record already holds, so none of them marks it dirty.
        record.setCreationTime(0L);
        record.setPendingToken(null);
        record.setEncrypted(false);
        record.setEventIds(null);
        assertFalse(record.isDirty());
        record.setCreationTime(5L);
        assertTrue(record.isDirty());
    }

    @Test
    public void emptyReferrerAndPackageNameAreStoredAsNull() {
        // Empty strings become null, which matches the initial value and keeps the record clean;
        // setting "" after a real name returns the getter to null.
        record.setReferrer("");
        record.setPackageName("");
        assertFalse(record.isDirty());
        assertNull(record.getReferrer());
        record.setPackageName("com.example");
        assertTrue(record.isDirty());
        assertEquals("com.example", record.getPackageName());
        record.setPackageName("");
        assertNull(record.getPackageName());
    }

    @Test
    public void sdkVersionAndInstallerKeepEmptyApartFromNull() {
        // Unlike referrer and package name, an empty SDK version stays "", differs from the
        // initial null and so dirties the record; a second record isolates the installer check.
        record.setSdkVersion("");
        assertTrue(record.isDirty());
        assertEquals("", record.getSdkVersion());
        AppMetadata other = new AppMetadata(store, "app-2");
        other.setInstaller("");
        assertTrue(other.isDirty());
    }

    @Test
    public void eventIdsAreCopied() {
        List<Object> ids = new ArrayList<>(Arrays.asList("a", "b"));
        record.setEventIds(ids);
        assertTrue(record.isDirty());
        // The record keeps its own copy, so this addition must not show in eventIds.
        ids.add("c");
        assertEquals(Arrays.asList("a", "b"), record.eventIds);
    }

    @Test
    public void gettersReturnWhatWasSetAndRefuseWithoutReadySession() {
        record.setClientId("client");
        record.setDeviceModel("model");
        record.setLastSyncTime(42L);
        record.setUpdatedAt(7L);
        assertEquals("client", record.getClientId());
        assertEquals("model", record.getDeviceModel());
        assertEquals(42L, record.getLastSyncTime());
        assertEquals(7L, record.getUpdatedAt());
        // Once the session is not ready, getters, setters and isDirty all refuse.
        session.ready = false;
        assertThrows(IllegalStateException.class, record::getClientId);
        assertThrows(IllegalStateException.class, () -> record.setClientId("other"));
        assertThrows(IllegalStateException.class, record::isDirty);
    }

    @Test
    public void incrementUploadIndexWrapsWithWarning() {
        // The first increment reaches Integer.MAX_VALUE without a warning; the second wraps to 0
        // and logs one.
        record.uploadIndex = Integer.MAX_VALUE - 1;
        record.incrementUploadIndex();
        assertEquals(Integer.MAX_VALUE, record.uploadIndex);
        assertTrue(warnings().isEmpty());
        record.incrementUploadIndex();
        assertEquals(0L, record.uploadIndex);
        assertTrue(record.isDirty());
        assertEquals(Arrays.asList("Bundle index overflow. appId: app-1"), warnings());
    }

    @Test
    public void advanceIndicesWrapsEachIndexOnItsOwn() {
        // Advancing by 0 still moves the delivery index from 0 to 1 and dirties the record.
        record.advanceIndices(0L);
        assertTrue(record.isDirty());
        assertEquals(1L, record.deliveryIndex);

        // From Integer.MAX_VALUE, advancing by 5 wraps: one step to 0, four more to 4; delivery
        // goes 1 to 2 without a warning.
        record.uploadIndex = Integer.MAX_VALUE;
        record.advanceIndices(5L);
        assertEquals(4L, record.uploadIndex);
        assertEquals(2L, record.deliveryIndex);
        assertEquals(Arrays.asList("Bundle index overflow. appId: app-1"), warnings());

        // Only the delivery index wraps here, to 0, while upload goes 4 to 5; its warning is the
        // second logged.
        record.deliveryIndex = Integer.MAX_VALUE;
        record.advanceIndices(1L);
        assertEquals(5L, record.uploadIndex);
        assertEquals(0L, record.deliveryIndex);
        assertEquals("Delivery index overflow. appId: app-1", warnings().get(1));
    }

    @Test
    public void setUploadIndexRefusesNegativeBeforeSessionCheck() {
        // A negative argument fails before readiness is checked; a valid one reaches the session
        // check.
        session.ready = false;
        assertThrows(IllegalArgumentException.class, () -> record.setUploadIndex(-1L));
        assertThrows(IllegalStateException.class, () -> record.setUploadIndex(1L));
    }

    @Test
    public void consumePendingTokenReturnsAndClearsIt() {
        // With no token, consuming returns null and leaves the record clean; with one, it clears
        // the field and marks dirty.
        assertNull(record.consumePendingToken());
        assertFalse(record.isDirty());
        record.pendingToken = "token";
        assertEquals("token", record.consumePendingToken());
        assertNull(record.pendingToken);
        assertTrue(record.isDirty());
    }
}
