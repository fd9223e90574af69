package viewsupport;

import android.view.View;

/** Applies window insets to a view and returns what is left of them. */
public interface InsetsListener {

    /**
     * Return what is left over, or consumed insets when nothing remains.
     */
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
