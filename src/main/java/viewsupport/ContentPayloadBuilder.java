/*
 * Builder contract for a ContentPayload: set the source, the link and the extras, then call build.
 */
package viewsupport;

import android.net.Uri;
import android.os.Bundle;

/** Builds a content payload. */
public interface ContentPayloadBuilder {

    ContentPayload build();

    void setExtras(Bundle extras);

    void setLinkUri(Uri linkUri);

    void setSource(int source);
}
