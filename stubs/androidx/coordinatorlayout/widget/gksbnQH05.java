// Stand-in for outside code: AndroidX coordinatorlayout, as this project's code uses it (renamed members).
package androidx.coordinatorlayout.widget;

import android.widget.FrameLayout;

/** The layout params of a CoordinatorLayout's child. */
public class gksbnQH05 extends FrameLayout.LayoutParams {

    /** The child's behaviour, or null. */
    public CoordinatorLayout.Behavior oV6n1q;

    public gksbnQH05(int width, int height) {
        super(width, height);
    }
}
