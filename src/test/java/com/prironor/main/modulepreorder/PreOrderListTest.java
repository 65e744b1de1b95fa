/*
 * Exercises the unconfirmed pre-order list reached through query(vip, mobile): each test reads or
 * seeds rows of the server's preOrder and order tables, drives the screen through Host taps, and
 * checks row counts, item texts, footer labels and toasts. addPreOrders has to run before query so
 * the first page request already finds the extra rows. The paging tests rely on pages of 100 rows
 * that loadMore fetches. The conversion tests select rows, pause before tapping confirm, and
 * compare the order table's size before and after to show whether orders were created.
 */
package com.prironor.main.modulepreorder;

import static org.junit.Assert.assertEquals;

import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The unconfirmed list of 订单查询: its conditions, paging, footer and 确认转单. */
public class PreOrderListTest extends PreOrderAppTest {

    /** This many more of today's unconfirmed pre-orders of VIP009. */
    private void addPreOrders(int count) {
        for (int i = 0; i < count; i++) {
            // Starts from a copy of PO001 so that the puts below leave PO001 itself untouched;
            // every field not overwritten here carries over from it.
            Map<String, Object> preOrder = new LinkedHashMap<>(row("preOrder", "preOrderId", "PO001"));
            preOrder.put("preOrderId", "POX" + i);
            preOrder.put("preOrderNo", "YX" + i);
            preOrder.put("contractNo", "VIP009");
            // Copy i gets PO001's preOrderDate minus i, so copy 0 shares PO001's value and each
            // later copy is one less, giving every copy a distinct date value.
            preOrder.put("preOrderDate", (Long) preOrder.get("preOrderDate") - i);
            server.rows("preOrder").add(preOrder);
        }
    }

    // ---- conditions ----

    @Test
    public void withoutConditionsAllOfTodaysUnconfirmedPreOrdersAreListed() throws Exception {
        // With both conditions empty, three rows are listed with YY0003 on top, and the footer
        // count matches the row count.
        Host host = query("", "");
        assertEquals(3, rows(host, LIST));
        assertEquals("YY0003", text(host, LIST, 0, "item_preOrder_unconfirm_preOrderNo_tv"));
        assertEquals("3", text(host, "preOrderUnconfirm_preOrderCount_tv"));
    }

    @Test
    public void aShipperMobileAloneNarrowsTheList() throws Exception {
        // The shipper cell joins the shipper's name and mobile with one space.
        Host host = query("", "13600000102");
        assertEquals(1, rows(host, LIST));
        assertEquals("郑四 13600000102", text(host, LIST, 0, "item_preOrder_unconfirm_shipper_tv"));
    }

    @Test
    public void aVipWithNothingTodayListsNothing() throws Exception {
        // An empty result still updates the footer, which shows "0" rather than keeping an old
        // value.
        Host host = query("VIP003", "");
        assertEquals(0, rows(host, LIST));
        assertEquals("0", text(host, "preOrderUnconfirm_preOrderCount_tv"));
    }

    // ---- paging ----

    @Test
    public void pagesOfAHundredLoadOnScrollingToTheEndAndTheCountCoversThemAll() throws Exception {
        // 120 copies on VIP009 make one full page of 100 and a second page of 20.
        addPreOrders(120);
        Host host = query("VIP009", "");
        assertEquals(100, rows(host, LIST));
        // The count label follows the rows loaded so far (100), not the 120 the server holds.
        assertEquals("100", text(host, "preOrderUnconfirm_preOrderCount_tv"));
        loadMore(host, LIST);
        assertEquals(120, rows(host, LIST));
        assertEquals("120", text(host, "preOrderUnconfirm_preOrderCount_tv"));
        // A third scroll to the end finds nothing more: it only toasts and leaves the 120 rows as
        // they are.
        loadMore(host, LIST);
        assertEquals("没有更多了", host.latestToast());
        assertEquals(120, rows(host, LIST));
    }

    @Test
    public void scrollingOnBeforeTheNextPageArrivesAsksForItOnce() throws Exception {
        addPreOrders(120);
        Host host = query("VIP009", "");
        // The second scroll comes before page 2 arrives, so only one request (page "2") reaches
        // the list endpoint and no page is added twice.
        assertEquals(Collections.singletonList("2"),
                pagesAskedScrollingOnTwice(host, LIST, "preOrder/selectPreOrderListByConditions"));
        assertEquals(120, rows(host, LIST));
    }

    @Test
    public void afterConvertingTheListStartsAgainFromTheFirstPageAndTheRestStillLoads() throws Exception {
        addPreOrders(120);
        Host host = query("VIP009", "");
        // from a full first page, then with the second page loaded too
        for (int left = 119; left >= 118; left--) {
            // Ticks the top row's checkbox, so exactly one pre-order is converted per round.
            host.item(LIST, 0, "item_preOrder_unconfirm_select_cbx");
            // Waits a moment before the confirm tap, as every confirm tap in these tests does.
            pause();
            host.click("preOrderUnconfirm_confirm_btn");
            assertEquals("转单成功", host.latestToast());
            assertEquals(100, rows(host, LIST));
            loadMore(host, LIST);
            assertEquals(left, rows(host, LIST));
        }
    }

    // ---- selection and 确认转单 ----

    @Test
    public void unselectingAllEmptiesTheSelection() throws Exception {
        Host host = query("VIP001", "");
        // The first tap selects both of VIP001's rows (12.5 + 30.0 = 42.5).
        host.check("preOrderUnconfirm_selectAll_cbx");
        assertEquals("42.5", text(host, "preOrderUnconfirm_totalAmountXf_tv"));
        // The second tap on select-all clears the selection: the count drops to "0" and the total
        // shows "0.0".
        host.check("preOrderUnconfirm_selectAll_cbx");
        assertEquals("0", text(host, "preOrderUnconfirm_selectCount_tv"));
        assertEquals("0.0", text(host, "preOrderUnconfirm_totalAmountXf_tv"));
    }

    @Test
    public void convertingWithNoneSelectedIsRefused() throws Exception {
        // The order count taken before the tap shows later that the refused conversion created no
        // order.
        int orders = server.rows("order").size();
        Host host = query("VIP001", "");
        pause();
        host.click("preOrderUnconfirm_confirm_btn");
        assertEquals("请至少选择一条", host.latestToast());
        assertEquals(orders, server.rows("order").size());
        assertEquals(2, rows(host, LIST));
    }

    @Test
    public void aPreOrderConvertedMeanwhileIsNotConvertedAgain() throws Exception {
        int orders = server.rows("order").size();
        Host host = query("VIP001", "");
        // PO001 is marked ACCEPTED on the server after the list has loaded, so the screen still
        // offers it for selection.
        row("preOrder", "preOrderId", "PO001").put("preOrderStatus", "ACCEPTED");
        host.check("preOrderUnconfirm_selectAll_cbx");
        pause();
        host.click("preOrderUnconfirm_confirm_btn");
        assertEquals("预录入订单YY0001已转单", host.latestToast());
        assertEquals(orders, server.rows("order").size());
        // PO002 stays TO_ACCEPT as well, so when one selected pre-order is already converted, none
        // of the batch is converted.
        assertEquals("TO_ACCEPT", row("preOrder", "preOrderId", "PO002").get("preOrderStatus"));
    }
}
