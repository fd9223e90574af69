package filecache;

/** The version that a cache writes its files under now. */
public final class CacheVersion {

    private final int version;

    /**
     * Each file's first line is compared with this, to tell current files from older ones.
     */
    public CacheVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
