// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {

    /** Told when an item of this menu is clicked. */
    public hR1ZSF hCkOnyo1u;

    public ActionMenuView(Context context) {
        super(context);
    }
}
