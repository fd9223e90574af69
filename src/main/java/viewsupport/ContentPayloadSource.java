package viewsupport;

import android.content.ClipData;
import android.view.ContentInfo;

/** What a content payload holds; the platform ContentInfo is null below API 31. */
public interface ContentPayloadSource {

    /**
     * Null below API 31, so check the API level before using it.
     */
    ContentInfo getContentInfo();

    int getSource();

    ClipData getClip();

    int getFlags();
}
