package menus;

/** Told when a presenter's menu opens or closes, and asked whether a menu may be dismissed. */
public interface MenuPresenterCallback {

    void setPanelState(MenuModel menu, boolean open);

    /**
     * A root menu is never dismissed, whatever this returns; submenus follow the answer.
     */
    boolean shouldDismiss(MenuModel menu);
}
