/*
 * Reads whether a view is set to fit system windows.
 */
package viewsupport;

import android.view.View;

public final class ViewFlags {

    public static boolean fitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
