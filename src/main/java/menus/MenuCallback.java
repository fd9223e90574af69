package menus;

import android.view.MenuItem;

/** Told when an item of a menu is selected and when the menu is detached. */
public interface MenuCallback {

    /**
     * Return true only when the item was handled; a null item gives false.
     */
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onDetach(MenuModel menu);
}
