/*
 * Walks through the pre-order module as a user would: open(title) enters through the main menu,
 * while query jumps straight to the list with a VIP number and shipper mobile. Each test checks
 * which activity comes up and its toolbar title, then reads the outcome from the server's rows or
 * from the URL loaded in the web view. Selection totals, conversion into orders, extraction into
 * the order-entry page and opening the edit page are each covered once.
 */
package com.prironor.main.modulepreorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.Gson;
import com.prironor.main.moduleorder.ui.activity.OrderInputWebAcitivty;
import com.prironor.main.modulepreorder.ui.PreOrderEditWebViewActivity;
import com.prironor.main.modulepreorder.ui.PreOrderListActivity;
import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Map;

/** The four uses of the pre-order module, one test each. */
public class PreOrderTest extends PreOrderAppTest {

    @Test
    public void todaysUnconfirmedPreOrdersOfAVipAndShipperAreListedAndSelected() throws Exception {
        // The menu entry is found by its title, and the screen it opens carries the same title.
        Host host = open("订单查询");
        assertEquals("订单查询", text(host, "toolbar_titleTv"));
        host.type("preorderQuery_vipNo_et", "VIP001");
        host.type("preorderQuery_shipperMobile_et", "13600000101");
        // Pauses so the search tap comes a moment after the last typing.
        pause();
        host.click("preorderQuery_confirm_btn");

        assertTrue(host.current() instanceof PreOrderListActivity);
        // yesterday's YY0004 and the converted YY0005 are not among them
        assertEquals(2, rows(host, LIST));
        assertEquals("YY0002", text(host, LIST, 0, "item_preOrder_unconfirm_preOrderNo_tv"));
        assertEquals("YY0001", text(host, LIST, 1, "item_preOrder_unconfirm_preOrderNo_tv"));
        assertEquals("2", text(host, "preOrderUnconfirm_preOrderCount_tv"));

        // Row 1 is YY0001, the older of the two; ticking it alone gives a total of 12.5.
        host.item(LIST, 1, "item_preOrder_unconfirm_select_cbx");
        assertEquals("1", text(host, "preOrderUnconfirm_selectCount_tv"));
        assertEquals("12.5", text(host, "preOrderUnconfirm_totalAmountXf_tv"));
        // Select-all adds YY0002, which brings the total to 42.5, so YY0002 accounts for 42.5 -
        // 12.5 = 30.0.
        host.check("preOrderUnconfirm_selectAll_cbx");
        assertEquals("2", text(host, "preOrderUnconfirm_selectCount_tv"));
        assertEquals("42.5", text(host, "preOrderUnconfirm_totalAmountXf_tv"));
    }

    @Test
    public void selectedPreOrdersBecomeOrdersAndLeaveTheList() throws Exception {
        // The size of the order table is taken first so the test can show that exactly one order
        // is added.
        int orders = server.rows("order").size();
        Host host = query("VIP001", "13600000101");
        // Row 1 is YY0001 (PO001); only that one is converted, leaving YY0002 as the single row.
        host.item(LIST, 1, "item_preOrder_unconfirm_select_cbx");
        pause();
        host.click("preOrderUnconfirm_confirm_btn");

        assertEquals("转单成功", host.latestToast());
        assertEquals(1, rows(host, LIST));
        assertEquals("YY0002", text(host, LIST, 0, "item_preOrder_unconfirm_preOrderNo_tv"));
        assertEquals("ACCEPTED", row("preOrder", "preOrderId", "PO001").get("preOrderStatus"));
        assertEquals(orders + 1, server.rows("order").size());
        // The new order is found through the orderNo that conversion writes back onto PO001, and
        // it carries PO001's consignee and billing department.
        Map<String, Object> order = row("order", "orderNo", (String) row("preOrder", "preOrderId", "PO001").get("orderNo"));
        assertEquals("周二", order.get("consignee"));
        assertEquals("D001", order.get("billDeptId"));
    }

    @Test
    public void aShippersPreOrderIsExtractedIntoTheOrderPage() throws Exception {
        // The 订单管理 entry opens a screen titled 订单提取, not one with the menu's own text.
        Host host = open("订单管理");
        assertEquals("订单提取", text(host, "toolbar_titleTv"));
        host.type("preorderExtractList_shipperMobile_et", "13600000101");
        host.click("preorderExtractList_search_btn");
        // today's two and yesterday's one; not the converted one
        assertEquals(3, rows(host, EXTRACT_LIST));

        // Scanning a bare mobile fills the field and filters the list at once, without tapping
        // search.
        host.scan("13600000102");
        assertEquals("13600000102", text(host, "preorderExtractList_shipperMobile_et"));
        assertEquals(1, rows(host, EXTRACT_LIST));

        pause();
        // The scan icon opens ScanActivity; when a URL is scanned, its num query parameter is
        // taken as the shipper mobile, and the full list of 3 comes back.
        host.click("preorderExtractList_scan_iv");
        assertEquals("ScanActivity", host.screenName());
        host.scan("https://wx.example.com/preorder/shipper/qrcode/index.html?num=13600000101");
        assertEquals("13600000101", text(host, "preorderExtractList_shipperMobile_et"));
        assertEquals(3, rows(host, EXTRACT_LIST));

        pause();
        // The extract button on row 1 (PO001) opens the order-entry web page.
        host.item(EXTRACT_LIST, 1, "item_preOrder_unconfirm_extract_btn");
        assertTrue(host.current() instanceof OrderInputWebAcitivty);
        assertEquals("订单提取", text(host, "toolbar_titleTv"));
        // The page receives the pre-order as JSON in its preOrder query parameter, which Gson
        // parses back into a map here.
        Map<?, ?> preOrder = new Gson().fromJson(Uri.parse(pageUrl(host, "webView")).getQueryParameter("preOrder"), Map.class);
        assertEquals("PO001", preOrder.get("preOrderId"));
        assertEquals("周二", preOrder.get("consignee"));
        assertEquals("广州市黄埔区六号路6号", preOrder.get("consigneeAddr"));
        assertEquals("D002", preOrder.get("discDeptId"));
    }

    @Test
    public void aPreOrderOpensOnItsEditPage() throws Exception {
        Host host = query("VIP002", "");
        pause();
        host.item(LIST, 0, "item_preOrder_unconfirm_update_btn");
        assertTrue(host.current() instanceof PreOrderEditWebViewActivity);
        assertEquals("订单修改", text(host, "toolbar_titleTv"));
        // The edit page is loaded from server.baseUrl() with the pre-order's id and
        // terminal=Android in the query string.
        assertEquals(server.baseUrl() + "web/preOrderEdit.html?preOrderId=PO003&terminal=Android",
                pageUrl(host, "preorderEdit_webView"));
    }
}
