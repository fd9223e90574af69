package menus;

/** A menu that can be closed; a top menu is its own root. */
public class MenuModel {

    public boolean closed;

    public MenuModel getRootMenu() {
        return this;
    }

    /**
     * Closes only this menu; the argument has no effect here.
     */
    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}
