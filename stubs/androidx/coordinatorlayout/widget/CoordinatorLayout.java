// Stand-in for outside code: AndroidX coordinatorlayout, as this project's code uses it (renamed members).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import viewsupport.InsetsSnapshot;

public class CoordinatorLayout extends FrameLayout {

    /** The last insets applied. */
    public InsetsSnapshot qBYWyBHpp;

    /** Whether a top inset is drawn. */
    public boolean o8IV;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /** Lets a child react to what happens in its CoordinatorLayout. */
    public static class Behavior {

        /** Returns what is left of the insets; by default the child takes none of them. */
        public InsetsSnapshot onApplyWindowInsets(CoordinatorLayout parent, View child, InsetsSnapshot insets) {
            return insets;
        }
    }
}
