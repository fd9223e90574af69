/*
 * Checks ContentInfoCompatWrapper in its view roles: menu presenter and menu view callbacks,
 * cancelling an animator or another object, placing a dialog fragment's view into its dialog,
 * coordinator layout window insets, and refreshing state. Each test wraps an object with kind 0 or
 * a numbered kind, drives it through the wrapper's interface methods, and then reads the object's
 * fields.
 */
package app.contentwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Insets;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.PopupMenu;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.DW9Lwm5G;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.gksbnQH05;
import androidx.fragment.app.W0fC;
import androidx.fragment.app.aK;
import androidx.fragment.app.hR1ZSF;
import androidx.lifecycle.Ix;

import java.util.ArrayList;
import java.util.List;

import menus.MenuModel;
import menus.MenuPresenterCallback;
import menus.SubMenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewsupport.InsetsSnapshot;

@RunWith(RobolectricTestRunner.class)
public class ViewRolesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void menuCallbacksFollowThePresenter() {
        DW9Lwm5G presenter = new DW9Lwm5G();
        MenuModel root = new MenuModel();
        SubMenuModel sub = new SubMenuModel(root, null);
        presenter.menu = root;
        ContentInfoCompatWrapper wrapper = new ContentInfoCompatWrapper(0, presenter);
        // With no callback set on the presenter, shouldDismiss is false for either menu.
        assertFalse(wrapper.shouldDismiss(root));
        assertFalse(wrapper.shouldDismiss(sub));

        List<String> told = new ArrayList<>();
        presenter.callback = new MenuPresenterCallback() {
            @Override
            public void setPanelState(MenuModel menu, boolean open) {
                told.add((menu == root ? "root " : "sub ") + open);
            }

            @Override
            public boolean shouldDismiss(MenuModel menu) {
                return true;
            }
        };
        // Even with a callback that always agrees, the root menu still gives false, while the
        // submenu gives true.
        assertFalse(wrapper.shouldDismiss(root));
        assertTrue(wrapper.shouldDismiss(sub));

        wrapper.setPanelState(root, true);
        assertFalse(root.closed);
        // Closing the submenu closes its root menu as well; each call reaches the callback with
        // the menu it was given.
        wrapper.setPanelState(sub, false);
        assertTrue(root.closed);
        assertEquals(List.of("root true", "sub false"), told);

        ActionMenuView menuView = new ActionMenuView(context);
        Toolbar toolbar = new Toolbar(context);
        // The menu view's hCkOnyo1u field is a kind-0 wrapper around the toolbar, so item
        // selection reaches the toolbar's click listener.
        menuView.hCkOnyo1u = new ContentInfoCompatWrapper(0, toolbar);
        ContentInfoCompatWrapper menuCallback = new ContentInfoCompatWrapper(0, menuView);
        // A null item is not handled, so selection returns false.
        assertFalse(menuCallback.onMenuItemSelected(root, null));
        MenuItem item = new PopupMenu(context, menuView).getMenu().add("Share");
        toolbar.onMenuItemClickListener = clicked -> told.add(clicked.getTitle().toString());
        assertTrue(menuCallback.onMenuItemSelected(root, item));
        // Index 2 comes after the two panel-state entries recorded earlier.
        assertEquals("Share", told.get(2));
    }

    @Test
    public void cancelEndsAnimatorOrTellsFragment() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 10);
        animator.setDuration(10_000);
        animator.start();
        // Kind 6 stops the animator at its end value of 10 even though its long duration has not
        // run out.
        new ContentInfoCompatWrapper(6, animator).onCancel();
        assertFalse(animator.isRunning());
        assertEquals(10, animator.getAnimatedValue());

        aK operation = new aK();
        // Kind 9 sets the cancelled flag on the operation.
        new ContentInfoCompatWrapper(9, operation).onCancel();
        assertTrue(operation.cancelled);
    }

    @Test
    public void dialogFragmentViewGoesIntoItsDialog() {
        hR1ZSF fragment = new hR1ZSF();
        fragment.qCkeVl = new Dialog(context);
        fragment.view = new View(context);
        ContentInfoCompatWrapper wrapper = new ContentInfoCompatWrapper(0, fragment);
        Ix owner = new Ix() { };

        // While pog is false nothing is attached, and with a null owner nothing is attached
        // either.
        wrapper.onViewCreated(owner);
        assertNull(fragment.view.getParent());
        fragment.pog = true;
        wrapper.onViewCreated(null);
        assertNull(fragment.view.getParent());
        // With pog true and an owner, the view becomes the first child of the dialog's content
        // frame.
        wrapper.onViewCreated(owner);
        ViewGroup content = fragment.qCkeVl.findViewById(android.R.id.content);
        assertSame(fragment.view, content.getChildAt(0));

        // A second call, made once the view is already placed, throws with this message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> wrapper.onViewCreated(owner));
        assertEquals("DialogFragment can not be attached to a container view", e.getMessage());
    }

    private static InsetsSnapshot insets(int top) {
        // Builds insets whose only nonzero side is the top system window inset.
        return new InsetsSnapshot(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build());
    }

    @Test
    public void windowInsetsAreStoredOnceAndSetDrawing() {
        CoordinatorLayout layout = new CoordinatorLayout(context);
        View child = new View(context);
        child.setFitsSystemWindows(true);
        gksbnQH05 params = new gksbnQH05(10, 10);
        List<View> handed = new ArrayList<>();
        // The behavior records each view it is given and returns consumed insets when the top
        // inset is 0.
        params.oV6n1q = new CoordinatorLayout.Behavior() {
            @Override
            public InsetsSnapshot onApplyWindowInsets(CoordinatorLayout parent, View view, InsetsSnapshot insets) {
                handed.add(view);
                return insets.getTopInset() > 0 ? insets : new InsetsSnapshot(WindowInsets.CONSUMED);
            }
        };
        // This first child does not fit system windows, so it never appears in the handed list.
        layout.addView(new View(context));
        layout.addView(child, params);
        View second = new View(context);
        second.setFitsSystemWindows(true);
        layout.addView(second, params);
        layout.measure(0, 0);
        layout.layout(0, 0, 100, 100);
        // The layout is settled first, so the test can see that new insets request a layout.
        assertFalse(layout.isLayoutRequested());
        ContentInfoCompatWrapper wrapper = new ContentInfoCompatWrapper(0, layout);

        InsetsSnapshot top = insets(24);
        // With top 24 the same insets are returned and stored, o8IV turns on, drawing is enabled
        // and a layout is requested.
        assertSame(top, wrapper.onApplyWindowInsets(layout, top));
        assertSame(top, layout.qBYWyBHpp);
        assertTrue(layout.o8IV);
        assertFalse(layout.willNotDraw());
        assertTrue(layout.isLayoutRequested());

        assertEquals(List.of(child, second), handed);

        InsetsSnapshot none = insets(0);
        // With top 0 the first child's behavior consumes the insets, so the second child is
        // skipped; o8IV goes off and drawing is disabled.
        assertTrue(wrapper.onApplyWindowInsets(layout, none).impl.isConsumed());
        assertEquals(List.of(child, second, child), handed);
        assertFalse(layout.o8IV);
        assertTrue(layout.willNotDraw());

        layout.setWillNotDraw(false);
        InsetsSnapshot same = insets(0);
        assertSame(same, wrapper.onApplyWindowInsets(layout, same));
        // Insets equal to the stored ones change nothing: qBYWyBHpp keeps the earlier object, and
        // willNotDraw stays as set.
        assertSame(none, layout.qBYWyBHpp);
        assertFalse(layout.willNotDraw());
    }

    @Test
    public void refreshStateReachesTheStateHolder() {
        W0fC fragment = new W0fC();
        // refreshState reaches the fragment's gAXguFYJH holder exactly once.
        new ContentInfoCompatWrapper(0, fragment).refreshState();
        assertEquals(1, fragment.gAXguFYJH.refreshCount);
    }
}
