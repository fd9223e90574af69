// Stand-in for outside code: AndroidX lifecycle, as this project's code uses it (renamed members).
package androidx.lifecycle;

/** Observes a lifecycle owner. */
public interface A2HvmiQzkq {

    void onViewCreated(Object owner);
}
