/*
 * Opens the order query from the main menu as admin and searches four ways: by a scanned number,
 * by shipper, dates and department, and with no match at all. listed counts the rows of the result
 * list's adapter, so every count of orders goes through the RecyclerView rather than the rendered
 * screen text. The department field starts with the signed-in user's department and offers
 * suggestions as text is typed.
 */
package com.prironor.main.moduleorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.moduleorder.ui.OrderQueryActivity;
import com.prironor.stub.phone.Host;

import org.junit.Test;

public class OrderQueryTest extends OrderAppTest {

    private Host openQuery() throws Exception {
        Host host = signIn("admin", "123456", false);
        tapMenu(host, "运单管理");
        return host;
    }

    private int listed(Host host) {
        return ((RecyclerView) host.view("order_list_rv")).getAdapter().getItemCount();
    }

    @Test
    public void theMenuEntryOpensTheQueryForTheUsersDepartment() throws Exception {
        Host host = openQuery();
        assertTrue(host.current() instanceof OrderQueryActivity);
        assertEquals("运单查询", text(host, "toolbar_titleTv"));
        assertEquals("总部", text(host, "order_billDeptName_autv"));
    }

    @Test
    public void aScannedNumberFindsThatOrder() throws Exception {
        Host host = openQuery();
        pause();
        host.click("order_scan_iv");
        assertEquals("ScanActivity", host.screenName());
        // The scanned text has spaces on both sides; the number field receives it trimmed once the
        // app is back on the query screen.
        host.scan(" 20240502000002 ");
        assertEquals("OrderQueryActivity", host.screenName());
        assertEquals("20240502000002", text(host, "order_orderNo_et"));

        pause();
        host.click("order_search_btn");
        assertEquals("OrderListActivity", host.screenName());
        String screen = host.screen();
        assertTrue(screen.contains("order_item_orderNo_tv: \"20240502000002\""));
        assertTrue(screen.contains("order_item_customer_tv: \"张三 → 王五\""));
        assertEquals(1, listed(host));
    }

    @Test
    public void shipperDepartmentAndDatesFindTheOrdersBetweenTheDates() throws Exception {
        Host host = openQuery();
        host.type("order_shipper_et", "张三");
        host.type("order_orderDateBgn_et", "2024-05-01");
        host.type("order_orderDateEnd_et", "2024-05-05");
        // the department is picked from the suggestions of the local department cache
        host.type("order_billDeptName_autv", "CD");
        AutoCompleteTextView dept = (AutoCompleteTextView) host.view("order_billDeptName_autv");
        ListAdapter suggestions = dept.getAdapter();
        // Typing the code yields exactly one suggestion. The pick is made here by typing that
        // suggestion's text, so the field ends up holding the full department name.
        assertEquals(1, suggestions.getCount());
        assertEquals("城东网点", suggestions.getItem(0));
        // the user takes the suggestion
        host.type("order_billDeptName_autv", (String) suggestions.getItem(0));

        pause();
        host.click("order_search_btn");
        String screen = host.screen();
        assertTrue(screen.contains("order_item_orderNo_tv: \"20240503000003\""));
        assertEquals(1, listed(host));

        // host.back leaves the list for the query screen, where only the department field is
        // retyped before the next search.
        host.back();
        host.type("order_billDeptName_autv", "总部");
        pause();
        host.click("order_search_btn");
        screen = host.screen();
        assertEquals(2, listed(host));
        // newest first
        assertTrue(screen.indexOf("20240502000002") < screen.indexOf("20240502000001"));
        assertFalse(screen.contains("20240510000004"));
    }

    @Test
    public void noMatchingOrderIsTold() throws Exception {
        Host host = openQuery();
        host.type("order_shipper_et", "陈六");
        host.type("order_orderDateBgn_et", "2024-05-01");
        host.type("order_orderDateEnd_et", "2024-05-05");
        pause();
        host.click("order_search_btn");
        // A shipper with no orders within the dates gives the not-found toast and an empty list.
        assertEquals("未查询到运单", host.latestToast());
        assertEquals(0, listed(host));
    }
}
