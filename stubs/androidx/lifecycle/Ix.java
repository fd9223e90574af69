// Stand-in for outside code: AndroidX lifecycle, as this project's code uses it (renamed members).
package androidx.lifecycle;

/** A lifecycle owner. */
public interface Ix {
}
