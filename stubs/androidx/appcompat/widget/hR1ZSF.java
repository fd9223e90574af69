// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

/** The listener of an ActionMenuView. */
public interface hR1ZSF {
}
