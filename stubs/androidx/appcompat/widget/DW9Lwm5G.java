// Stand-in for outside code: AndroidX appcompat, as this project's code uses it (renamed members).
package androidx.appcompat.widget;

import menus.MenuPresenterBase;

/** The presenter of an action menu. */
public class DW9Lwm5G extends MenuPresenterBase {
}
