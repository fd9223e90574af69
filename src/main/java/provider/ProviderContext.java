/*
 * Wraps the Context of a ProviderSource; instances come only from the from factory, because the
 * constructor is private.
 */
package provider;

import android.content.Context;
import android.content.ContextWrapper;

/** The context that the providers work in. */
public final class ProviderContext extends ContextWrapper {

    private ProviderContext(Context base) {
        super(base);
    }

    public static ProviderContext from(ProviderSource source) {
        return new ProviderContext(source.context);
    }
}
