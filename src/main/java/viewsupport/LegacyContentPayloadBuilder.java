/*
 * Holds the payload fields itself and acts as both builder and source. build wraps this same
 * object, so setter calls made after build still change the built payload.
 */
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** The content payload builder below API 31, where there is no platform ContentInfo. */
public final class LegacyContentPayloadBuilder implements ContentPayloadBuilder, ContentPayloadSource {

    /**
     * The clip and the flags have no setter here; they are assigned directly.
     */
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public ContentPayload build() {
        return new ContentPayload(this);
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public ContentInfo getContentInfo() {
        // Null because no platform ContentInfo exists below API 31, so callers must use the other
        // getters.
        return null;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public ClipData getClip() {
        return clip;
    }

    @Override
    public int getFlags() {
        return flags;
    }
}
