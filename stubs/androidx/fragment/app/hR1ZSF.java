// Stand-in for outside code: AndroidX fragment, as this project's code uses it (renamed members).
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;

/** A dialog fragment. */
public class hR1ZSF {

    /** Whether it shows a dialog. */
    public boolean pog;

    public Dialog qCkeVl;

    public View view;

    /** Its view. */
    public View rW7KOJ() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View");
        }
        return view;
    }
}
