package viewsupport;

import android.content.ClipData;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

import app.contentwrap.ContentInfoCompatWrapper;

public final class ViewSupport {

    /**
     * Hands the payload to the view and returns what it did not take, or null when it took it
     * all. Below API 31 only a TextView takes content: each clip item, coerced to text, replaces
     * its selection.
     */
    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        // From API 31 the platform receives the content and returns whatever it did not take.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This path needs a platform ContentInfo, and the legacy builder returns null for it.
            ContentInfo rest = view.performReceiveContent(payload.source.getContentInfo());
            return rest == null ? null : new ContentPayload(new ContentInfoCompatWrapper(rest));
        }
        if (!(view instanceof TextView)) {
            // A view that is not a TextView takes nothing, so the whole payload comes back.
            return payload;
        }
        Editable text = ((TextView) view).getEditableText();
        ClipData clip = payload.source.getClip();
        for (int i = 0; i < clip.getItemCount(); i++) {
            // A missing selection reads as -1. Clamp start to 0 and keep end at or after start,
            // e.g. (-1, -1) becomes (0, 0).
            int start = Math.max(0, Selection.getSelectionStart(text));
            int end = Math.max(start, Selection.getSelectionEnd(text));
            // The selection is read again for each item, because the previous replace can move it.
            text.replace(start, end, clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
