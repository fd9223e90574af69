package viewsupport;

/** Content handed to a view: the clip, its source and flags. */
public final class ContentPayload {

    public final ContentPayloadSource source;

    /**
     * Stored as given; below API 31 this is the builder itself.
     */
    public ContentPayload(ContentPayloadSource source) {
        this.source = source;
    }
}
