/*
 * Checks the main menu after sign-in. Only permitted entries show, under category titles. A
 * category with no permitted entries shows no child list. A user without permissions gets a toast
 * and no dialog, and a second back press exits.
 */
package com.prironor.main.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.core.util.X;
import com.prironor.main.modulebase.cache.PermissionAccess;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.ui.MainMenuActivity;
import com.prironor.stub.phone.Host;

import org.junit.Test;

public class MainMenuTest extends AppTest {

    @Test
    public void showsOnlyThePermittedEntriesByCategory() throws Exception {
        String screen = signIn("admin", "123456", false).screen();
        assertTrue(screen.contains("home_menu_category_title_tv: \"运单管理\""));
        assertTrue(screen.contains("home_menu_child_title_tv: \"快速下单\""));
        assertFalse(screen.contains("改单申请"));
        // Z.01.01.04 is among the codes in the local permission cache after admin signs in.
        assertTrue(new PermissionAccess(X.app()).hasPermissionByCode("Z.01.01.04"));
    }

    @Test
    public void aCategoryWithoutPermittedEntriesShowsNoneWhenScrolledTo() throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        // Scrolls to the last category so the end of the menu is laid out. For every row whose
        // title is hidden, its child list must not be visible either.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        host.idle();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (row.findViewById(R.id.home_menu_category_title_tv).getVisibility() != View.VISIBLE) {
                assertNotEquals(View.VISIBLE, row.findViewById(R.id.home_menu_child_recycle).getVisibility());
            }
        }
    }

    @Test
    public void aUserWithoutPermissionsIsToldSo() throws Exception {
        // guest signs in but holds no permissions.
        Host host = signIn("guest", "123456", false);
        assertEquals("用户暂无权限，请管理员分配权限", host.latestToast());
        assertFalse(host.screen().contains("-- dialog"));
    }

    @Test
    public void backTwiceExits() throws Exception {
        Host host = signIn("admin", "123456", false);
        // The first back press only toasts and stays on the menu. The second one exits.
        host.back();
        assertEquals("再按一次退出程序", host.latestToast());
        assertTrue(host.current() instanceof MainMenuActivity);
        host.back();
        assertTrue(host.exited());
    }
}
