/*
 * Thin static helpers over the platform ContentInfo.Builder, each forwarding one call so callers
 * can set the source, the link and the extras on a builder.
 */
package contentapi;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** The platform ContentInfo.Builder, from API 31. */
public final class ContentInfoBuilders {

    /**
     * Needs API 31; the builder keeps the clip and the source given here.
     */
    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }
}
