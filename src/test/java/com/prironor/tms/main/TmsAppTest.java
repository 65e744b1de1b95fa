/*
 * Adds to the shared app test base the two steps that the truck, statement and arbitration tests
 * use. One signs in and walks the main menu to an entry of a given group; the other types into a
 * suggestion field and takes its first suggestion. Both call host.idle after acting so the screen
 * has settled before the caller reads it.
 */
package com.prironor.tms.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;

/** Steps the truck, statement and arbitration tests share: the main menu, a field with suggestions. */
public abstract class TmsAppTest extends AppTest {

    /** Signs in as admin and taps this entry of this group of the main menu. */
    protected Host open(String group, String entry) throws Exception {
        return open(signIn("admin", "123456", false), group, entry);
    }

    /**
     * Walks the category list from the top. Each position is scrolled to first because
     * findViewHolderForAdapterPosition returns null for a position that has no bound view.
     */
    protected static Host open(Host host, String group, String entry) throws Exception {
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            host.idle();
            View category = menu.findViewHolderForAdapterPosition(i).itemView;
            // Titles are compared with contentEquals because getText returns a CharSequence, which
            // need not be a String.
            if (!group.contentEquals(((TextView) category.findViewById(R.id.home_menu_category_title_tv)).getText())) {
                continue;
            }
            RecyclerView grid = category.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                View child = grid.findViewHolderForAdapterPosition(j).itemView;
                if (entry.contentEquals(((TextView) child.findViewById(R.id.home_menu_child_title_tv)).getText())) {
                    // The click goes to the child item view inside the entry's layout, and idling
                    // lets the opened screen start before it is returned.
                    child.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    return host;
                }
            }
        }
        // Reaching the end of both lists without a match fails the test and names the missing
        // entry.
        throw new AssertionError("no menu entry " + entry);
    }

    /** Types into a field with suggestions and takes the one shown. */
    protected static void pick(Host host, String id, String typed, String suggestion) throws Exception {
        host.type(id, typed);
        AutoCompleteTextView field = (AutoCompleteTextView) host.view(id);
        field.showDropDown();
        host.idle();
        // The first suggestion must be the expected one; setListSelection and performCompletion
        // then take it the way tapping it in the dropdown would.
        assertEquals(suggestion, field.getAdapter().getItem(0));
        field.setListSelection(0);
        field.performCompletion();
        host.idle();
    }
}
