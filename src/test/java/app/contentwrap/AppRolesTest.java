/*
 * Checks the app-side roles of ContentInfoCompatWrapper, each chosen by a kind number or by the
 * object passed to its constructor. The roles are Facebook login and share callbacks, cache
 * cleanup, providers and boxes, a read-only item view, gated event logging and a remote service
 * lookup. Robolectric supplies the Context and captures log lines.
 */
package app.contentwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;

import analytics.AnalyticsState;

import engine.ScriptEngine;

import eventlog.EventLogger;

import facebook.FacebookShare;

import filecache.CacheDirectory;
import filecache.CacheHandle;
import filecache.CacheVersion;

import holder.ValueBox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import login.LoginOutcome;

import obs.RemoteService;
import obs.ServiceConnectionHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import provider.ProviderSource;

import social.FacebookBridge;

@RunWith(RobolectricTestRunner.class)
public class AppRolesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These lists are static, so without clearing them the calls from earlier tests would leak
        // into the assertions.
        ScriptEngine.scripts.clear();
        FacebookShare.posts.clear();
    }

    /**
     * Builds a kind-0 wrapper around a bridge with fixed share strings, so that only the action
     * differs between cases.
     */
    private static ContentInfoCompatWrapper bridge(int action) {
        FacebookBridge bridge = new FacebookBridge();
        bridge.action = action;
        bridge.shareContent = "content";
        bridge.shareMessage = "message";
        bridge.shareExtra = "extra";
        return new ContentInfoCompatWrapper(0, bridge);
    }

    @Test
    public void facebookCancelTellsTheScript() {
        // Action 1 is a login and action 3 is a plain share, so the two cancels produce the login
        // script and then the share script, in call order.
        bridge(1).onCancel();
        bridge(3).onCancel();
        assertEquals(List.of("cc.onFacebookLoginCancel()", "cc.onFacebookShareCancel()"), ScriptEngine.scripts);
    }

    @Test
    public void facebookSuccessReportsLoginOrShares() {
        LoginOutcome outcome = new LoginOutcome("user");
        bridge(1).onSuccess(outcome);
        assertEquals(List.of("cc.onFacebookLoginSuccess()"), ScriptEngine.scripts);
        // Action 2 posts with the extra, action 3 posts with null and action 4 does nothing. That
        // gives exactly two posts, while the login call still accounts for the only script.
        bridge(2).onSuccess(outcome);
        bridge(3).onSuccess(outcome);
        bridge(4).onSuccess(outcome);
        assertEquals(List.of(Arrays.asList("content", "message", "extra"), Arrays.asList("content", "message", null)),
                FacebookShare.posts);
        assertEquals(1, ScriptEngine.scripts.size());
    }

    private static File cached(File folder, String name, int version) throws IOException {
        File file = new File(folder, name);
        // The first line holds the version in decimal, which is what readVersion parses.
        Files.writeString(file.toPath(), version + "\ndata");
        return file;
    }

    @Test
    public void successDeletesOnlyUnlistedFilesOfAnotherVersion() throws IOException {
        File folder = Files.createTempDirectory("cache").toFile();
        File current = cached(folder, "current", 2);
        File listedOld = cached(folder, "listed-old", 1);
        File unlistedOld = cached(folder, "unlisted-old", 1);
        File unreadable = new File(folder, "unreadable");
        // The first line is not a number, so the version of this file cannot be read.
        Files.writeString(unreadable.toPath(), "no version");

        CacheDirectory cache = new CacheDirectory(folder, new CacheVersion(2));
        // Kind 18 around the cache; the success result lists the names to keep. The
        // current-version file and the listed file survive, while the unlisted old file and the
        // unreadable file are deleted.
        new ContentInfoCompatWrapper(18, cache).onSuccess(List.of("listed-old"));
        assertTrue(current.exists());
        assertTrue(listedOld.exists());
        assertFalse(unlistedOld.exists());
        assertFalse(unreadable.exists());
        // The deleted file can no longer be read, so a strict readVersion throws.
        assertThrows(IllegalStateException.class, () -> CacheDirectory.readVersion(unlistedOld, false));
    }

    @Test
    public void providersGiveFreshHandlesOrTheBoxValue() {
        // Kind 17 over a ProviderSource makes a new CacheHandle on each getResult, and its context
        // wraps the application.
        ContentInfoCompatWrapper handles = new ContentInfoCompatWrapper(17, new ProviderSource(context));
        CacheHandle first = (CacheHandle) handles.getResult();
        assertNotSame(first, handles.getResult());
        assertSame(context, first.context.getBaseContext());

        ValueBox box = new ValueBox();
        ContentInfoCompatWrapper boxed = new ContentInfoCompatWrapper(0, box);
        // Set after wrapping, so getResult must read the box at call time, and get returns the box
        // itself.
        box.value = "later";
        assertEquals("later", boxed.getResult());
        assertSame(box, boxed.get());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemsAreALiveReadOnlyView() {
        // Kind 3 creates a backing set in wrapped. getItems returns a view that shows later
        // additions but rejects writes made through it.
        ContentInfoCompatWrapper wrapper = new ContentInfoCompatWrapper(3);
        Set<Object> items = (Set<Object>) wrapper.getItems();
        ((Set<Object>) wrapper.wrapped).add("item");
        assertEquals(Set.of("item"), items);
        assertThrows(UnsupportedOperationException.class, () -> items.add("other"));
        assertNull(new ContentInfoCompatWrapper(11).wrapped);
    }

    @Test
    public void eventsAreLoggedOnlyWhileAnalyticsIsEnabled() {
        ContentInfoCompatWrapper logger = new ContentInfoCompatWrapper(new EventLogger());
        Bundle parameters = new Bundle();
        parameters.putString("level", "3");
        // The flag is shared static state, so it is reset to false at the end.
        AnalyticsState.instance.enabled = false;
        logger.logEvent(parameters, "dropped");
        AnalyticsState.instance.enabled = true;
        logger.logEvent(parameters, "level_up");
        AnalyticsState.instance.enabled = false;

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(EventLogger.TAG);
        assertEquals(1, logs.size());
        // Only the enabled call is logged, formatted by EventLogger as the name, a space, then the
        // Bundle.
        assertTrue(logs.get(0).msg.startsWith("level_up Bundle[{level=3}]"));
    }

    /**
     * A Binder that also implements RemoteService, so it can stand in as the connected service.
     */
    static class LocalService extends Binder implements RemoteService {
    }

    @Test
    public void remoteServiceOnlyWhileConnected() throws DeadObjectException {
        ServiceConnectionHolder holder = new ServiceConnectionHolder();
        ContentInfoCompatWrapper wrapper = new ContentInfoCompatWrapper(0, holder);
        // Before a connection, and again after the disconnect, getService on the wrapper throws
        // the holder's DeadObjectException.
        assertThrows(DeadObjectException.class, wrapper::getService);
        LocalService service = new LocalService();
        holder.onServiceConnected(null, service);
        assertSame(service, wrapper.getService());
        holder.onServiceDisconnected(null);
        assertThrows(DeadObjectException.class, wrapper::getService);
    }
}
