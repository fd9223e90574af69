package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

/** Content that an input method commits: a content URI, its description and a link. */
public interface InputContentSource {

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    /**
     * May throw. A source that throws SecurityException makes receiving return false.
     */
    void requestPermission();

    /** The platform object behind this source, or null where there is none. */
    Object unwrap();
}
