package filecache;

import provider.ProviderContext;

/** A handle on the cache of a context. */
public final class CacheHandle {

    public final ProviderContext context;

    /**
     * Keeps the given context without checking it.
     */
    public CacheHandle(ProviderContext context) {
        this.context = context;
    }
}
