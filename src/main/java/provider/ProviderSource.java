package provider;

import android.content.Context;

/** Holds the app's Context for the providers. */
public final class ProviderSource {

    public final Context context;

    /**
     * This context becomes the base context of every ProviderContext made from this source.
     */
    public ProviderSource(Context context) {
        this.context = context;
    }
}
