// Stand-in for outside code: AndroidX fragment, as this project's code uses it (renamed members).
package androidx.fragment.app;

/** A fragment with a state holder. */
public class W0fC {

    public final State gAXguFYJH = new State();

    public static final class State {

        public int refreshCount;

        /** Refreshes the state. */
        public void DmMn() {
            refreshCount++;
        }
    }
}
