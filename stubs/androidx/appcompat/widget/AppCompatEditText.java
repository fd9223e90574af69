// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    public AppCompatEditText(Context context) {
        super(context);
    }
}
