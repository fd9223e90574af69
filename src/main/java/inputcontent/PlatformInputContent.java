/*
 * Adapts the platform InputContentInfo to InputContentSource. The constructor builds one platform
 * object, the getters and requestPermission forward to it, and unwrap hands that object out.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Input content backed by the platform InputContentInfo, from API 25. */
public final class PlatformInputContent implements InputContentSource {

    /**
     * Created once in the constructor and never replaced, so unwrap always returns this same
     * instance.
     */
    public final InputContentInfo info;

    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }

    @Override
    public Object unwrap() {
        return info;
    }
}
