package menus;

/** Presents a menu and tells its callback about it. */
public class MenuPresenterBase {

    /**
     * Either field may be unset; the presenter then refuses to dismiss.
     */
    public MenuModel menu;
    public MenuPresenterCallback callback;
}
