package viewsupport;

import android.view.WindowInsets;

/** The platform window insets a view was given. */
public final class InsetsSnapshot {

    public final WindowInsets impl;

    public InsetsSnapshot(WindowInsets impl) {
        this.impl = impl;
    }

    public int getTopInset() {
        // Throws NullPointerException when the snapshot wraps null.
        return impl.getSystemWindowInsetTop();
    }

    /** Two snapshots are the same insets when their platform insets are equal. */
    @Override
    public boolean equals(Object other) {
        // Compares platform values, so two snapshots of equal insets match; hashCode agrees with
        // this.
        return other instanceof InsetsSnapshot && impl.equals(((InsetsSnapshot) other).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
