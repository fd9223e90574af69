/*
 * Checks ContentInfoCompatWrapper in its content roles: reflective construction and EnumSet
 * creation, building a payload on the platform ContentInfo path, wrapping input-method content,
 * and handing that content to an EditText, including below API 25. Each role is picked by the
 * constructor arguments or by the kind number. One test lowers Build.VERSION.SDK_INT to reach the
 * legacy path.
 */
package app.contentwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.sk5pt;

import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import inputcontent.InputContentSource;
import json.JsonTypeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import viewsupport.ContentPayload;

@RunWith(RobolectricTestRunner.class)
public class ContentRolesTest {

    /**
     * These fields exist only for their generic types: a concrete enum element type and a
     * wildcard.
     */
    static EnumSet<TimeUnit> units;
    static EnumSet<?> anything;

    /**
     * Its constructor always throws, to test how construction failures are reported.
     */
    public static class Failing {
        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    private final Uri contentUri = Uri.parse("content://com.example/image/1");
    private final Uri linkUri = Uri.parse("https://example.com/1");
    private final ClipDescription description = new ClipDescription("image", new String[] {"image/png"});

    @Test
    public void kind13MakesInstancesAndRethrowsConstructorFailures() throws Exception {
        // Kind 13 around a Constructor calls it with no arguments on each construct.
        Object made = new ContentInfoCompatWrapper(13, StringBuilder.class.getConstructor()).construct();
        assertEquals(StringBuilder.class, made.getClass());

        ContentInfoCompatWrapper failing = new ContentInfoCompatWrapper(13, Failing.class.getConstructor());
        RuntimeException e = assertThrows(RuntimeException.class, failing::construct);
        // The message names the constructor, and the cause is the IllegalStateException that it
        // threw.
        assertTrue(e.getMessage().contains("Failing()"));
        assertEquals("boom", e.getCause().getMessage());
    }

    @Test
    public void otherKindsMakeEmptyEnumSetsOnlyForParameterizedEnumSetTypes() throws Exception {
        Type type = ContentRolesTest.class.getDeclaredField("units").getGenericType();
        // Kind 0 with a Type: the units field gives EnumSet<TimeUnit>, so construct yields an
        // empty set of that enum.
        Object set = new ContentInfoCompatWrapper(0, type).construct();
        assertEquals(EnumSet.noneOf(TimeUnit.class), set);

        // A raw EnumSet class has no element type and fails with this message; a wildcard argument
        // fails as well.
        JsonTypeException raw = assertThrows(JsonTypeException.class,
                () -> new ContentInfoCompatWrapper(0, EnumSet.class).construct());
        assertEquals("Invalid EnumSet type: class java.util.EnumSet", raw.getMessage());
        Type wildcard = ContentRolesTest.class.getDeclaredField("anything").getGenericType();
        assertThrows(JsonTypeException.class, () -> new ContentInfoCompatWrapper(0, wildcard).construct());
    }

    @Test
    public void buildsContentPayload() {
        ClipData clip = new ClipData("text", new String[] {"text/plain"}, new ClipData.Item("one"));
        clip.addItem(new ClipData.Item("two"));
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        // This constructor picks the builder role, and the source set next replaces the one given
        // here.
        ContentInfoCompatWrapper builder = new ContentInfoCompatWrapper(clip, ContentInfo.SOURCE_APP);
        builder.setSource(ContentInfo.SOURCE_CLIPBOARD);
        builder.setLinkUri(linkUri);
        builder.setExtras(extras);

        ContentInfoCompatWrapper source = (ContentInfoCompatWrapper) builder.build().source;
        // build gives a wrapper of kind 21 as the payload source, on the platform ContentInfo
        // path.
        assertEquals(21, source.kind);
        assertSame(clip, source.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, source.getSource());
        assertEquals(0, source.getFlags());
        assertEquals(linkUri, source.getContentInfo().getLinkUri());
        assertEquals("value", source.getContentInfo().getExtras().getString("key"));
        // Only the built source prints as ContentInfoCompat{...}; the builder's own toString
        // differs.
        assertEquals("ContentInfoCompat{" + source.getContentInfo() + "}", source.toString());
        assertFalse(builder.toString().startsWith("ContentInfoCompat{"));
    }

    @Test
    public void wrapsInputContentFromIme() {
        // The URI, description and link constructor wraps an InputContentSource, which on this SDK
        // level unwraps to a platform InputContentInfo.
        InputContentSource input = (InputContentSource) new ContentInfoCompatWrapper(contentUri, description, linkUri).wrapped;
        assertEquals(contentUri, input.getContentUri());
        assertSame(description, input.getDescription());
        assertEquals(linkUri, input.getLinkUri());
        assertEquals(contentUri, ((InputContentInfo) input.unwrap()).getContentUri());
    }

    @Test
    public void receivesImeContentIntoEditText() {
        AppCompatEditText editText = new AppCompatEditText(RuntimeEnvironment.getApplication());
        ContentInfo[] received = new ContentInfo[1];
        // The listener records what reaches the view and returns null, which means it took all of
        // it.
        editText.setOnReceiveContentListener(new String[] {"image/*"}, (view, payload) -> {
            received[0] = payload;
            return null;
        });
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        ContentInfoCompatWrapper receiver = new ContentInfoCompatWrapper(0, editText);

        // With flags 1 the view gets a clip holding the URI, the input-method source, and the
        // caller's extras plus an input-content entry. The caller's own bundle keeps its single
        // key.
        assertTrue(receiver.performReceiveContent(new ContentInfoCompatWrapper(contentUri, description, null), 1, extras));
        assertEquals(contentUri, received[0].getClip().getItemAt(0).getUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received[0].getSource());
        assertEquals("value", received[0].getExtras().getString("key"));
        assertTrue(received[0].getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertEquals(1, extras.size());

        // Every method of this source throws SecurityException.
        InputContentSource refusing = (InputContentSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InputContentSource.class}, (proxy, method, args) -> {
                    throw new SecurityException("refused");
                });
        received[0] = null;
        // Kind 15 over that source: the failure gives false, and nothing reaches the listener.
        assertFalse(receiver.performReceiveContent(new ContentInfoCompatWrapper(15, refusing), 1, extras));
        assertNull(received[0]);
    }

    @Test
    public void viewWithoutListenerRefusesImeContent() {
        AppCompatEditText editText = new AppCompatEditText(RuntimeEnvironment.getApplication());
        ContentInfoCompatWrapper input = new ContentInfoCompatWrapper(contentUri, description, null);
        // No listener is set, so the content is refused and the call returns false.
        assertFalse(new ContentInfoCompatWrapper(0, editText).performReceiveContent(input, 0, null));
    }

    @Test
    public void belowApi25TheLegacyPathsInsertTheContentAsText() {
        int sdk = Build.VERSION.SDK_INT;
        // Lowered through reflection and restored in finally, so later tests see the real SDK
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            AppCompatEditText editText = new AppCompatEditText(RuntimeEnvironment.getApplication());
            // The platform coerces a content URI to empty text, so this one is a link.
            ContentInfoCompatWrapper input = new ContentInfoCompatWrapper(linkUri, description, null);
            // Below API 25 the wrapped source is a sk5pt, with no platform object behind it.
            assertTrue(input.wrapped instanceof sk5pt);
            assertNull(((InputContentSource) input.wrapped).unwrap());

            assertTrue(new ContentInfoCompatWrapper(0, editText).performReceiveContent(input, 1, null));
            // The legacy path writes the link into the EditText as its text.
            assertEquals(linkUri.toString(), editText.getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
