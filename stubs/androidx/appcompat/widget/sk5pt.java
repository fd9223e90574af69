// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import android.content.ClipDescription;
import android.net.Uri;

import inputcontent.InputContentSource;

/** Input content below API 25, where there is no platform InputContentInfo. */
public final class sk5pt implements InputContentSource {

    private final Uri contentUri;
    private final ClipDescription description;
    private final Uri linkUri;

    /** The last argument selects the role of the outside class; this stand-in has only one. */
    public sk5pt(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    /** Below API 25 the permission comes with the content, so there is nothing to request. */
    @Override
    public void requestPermission() {
    }

    @Override
    public Object unwrap() {
        return null;
    }
}
