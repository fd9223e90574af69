// Stand-in for outside code: the game engine's script runner. It runs nothing; it keeps the
// scripts it was handed, so a caller can see them.
package engine;

import java.util.ArrayList;
import java.util.List;

public final class ScriptEngine {

    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String script) {
        scripts.add(script);
    }
}
