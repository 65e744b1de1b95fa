package com.prironor.main.moduletransport;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.R;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import java.util.List;
import java.util.Map;

/** Steps the transport tests share: the main menu, the stand-in's loaded pieces. */
abstract class TransportAppTest extends AppTest {

    /** Signs in as admin and taps this entry of this group of the main menu. */
    protected Host open(String group, String entry) throws Exception {
        Host host = signIn("admin", "123456", false);
        RecyclerView menu = (RecyclerView) host.view("main_menu_recycler");
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            host.idle();
            View category = menu.findViewHolderForAdapterPosition(i).itemView;
            if (!group.contentEquals(((TextView) category.findViewById(R.id.home_menu_category_title_tv)).getText())) {
                continue;
            }
            RecyclerView grid = category.findViewById(R.id.home_menu_child_recycle);
            for (int j = 0; j < grid.getAdapter().getItemCount(); j++) {
                View child = grid.findViewHolderForAdapterPosition(j).itemView;
                if (entry.contentEquals(((TextView) child.findViewById(R.id.home_menu_child_title_tv)).getText())) {
                    child.findViewById(R.id.home_menu_child_item).performClick();
                    host.idle();
                    return host;
                }
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** 运输管理 / 发车出库: the tasks waiting to depart. */
    protected Host openDepartList() throws Exception {
        return open("运输管理", "发车出库");
    }

    /** 发车出库, then the loading screen of the task with this number. */
    protected Host openLoading(String transportNo) throws Exception {
        Host host = openDepartList();
        host.item(LIST, position(host, LIST, "transport_item_list_no_tv", transportNo), null);
        assertTrue(host.screenName().equals("TransportLoadingActivity"));
        return host;
    }

    protected static final String LIST = "base_include_recycler";
    protected static final String LOAD_LIST = "transport_load_voyageLoadItem_rv";

    /** The piece labels the stand-in holds on this voyage. */
    protected List<Map<String, Object>> pieces(String voyageId) {
        return StubServer.where(server.rows("voyageDtl"), "voyageId", voyageId);
    }
}
