package com.prironor.main.moduleorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;
import com.prironor.stub.phone.Host;

import java.util.List;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;

/** Steps the order tests share: the main menu and a search by number. */
abstract class OrderAppTest extends AppTest {

    /** Taps the main menu entry with this title. */
    @SuppressWarnings("unchecked")
    protected void tapMenu(Host host, String title) throws Exception {
        RecyclerView entries = (RecyclerView) host.view("home_menu_child_recycle");
        List<HomeMenuChildBean> beans = ((BGARecyclerViewAdapter<HomeMenuChildBean>) entries.getAdapter()).getData();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getTitle().equals(title)) {
                host.item("home_menu_child_recycle", i, "home_menu_child_item");
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Signs in, opens 运单管理 and searches one order number: the order list shows it. */
    protected Host listOrder(String orderNo) throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "运单管理");
        host.type("order_orderNo_et", orderNo);
        pause();
        host.click("order_search_btn");
        assertEquals("OrderListActivity", host.screenName());
        assertTrue(host.screen().contains("order_item_orderNo_tv: \"" + orderNo + "\""));
        return host;
    }
}
