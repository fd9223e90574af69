// Stand-in for outside code: the Facebook SDK's sharing. It posts nothing; it keeps what it was
// handed, so a caller can see it.
package facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FacebookShare {

    /** Each post as content, message and extra data (null for a plain share). */
    public static final List<List<String>> posts = new ArrayList<>();

    public static void post(String content, String message, String extra) {
        posts.add(Arrays.asList(content, message, extra));
    }
}
