// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    /** Told when an item of this toolbar's menu is clicked. */
    public OnMenuItemClickListener onMenuItemClickListener;

    public Toolbar(Context context) {
        super(context);
    }

    /** Decides whether a click on a menu item is handled. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
