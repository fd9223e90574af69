// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    public Toolbar(Context context) {
        super(context);
    }
}
