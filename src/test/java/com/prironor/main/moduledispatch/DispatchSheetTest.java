/*
 * Exercises the dispatch-sheet list: which sheets it shows with their tags, which screen each kind
 * of sheet opens, departing a loading sheet, paging ten rows at a time, pull-to-refresh, and when
 * the depart action is shown or refused. The paging tests first call addSheets once or twice to
 * add ten or twenty older copies of DS001, so the two seeded sheets plus the copies fill two or
 * three pages. After a departure, a pull-down or a return from a detail screen, the list is
 * expected to hold only its first page again.
 */
package com.prironor.main.moduledispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.stub.phone.Host;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** 派车任务: the dispatch sheets, opening one, departing one. */
public class DispatchSheetTest extends DispatchAppTest {
    private static final String LIST = "base_include_recycler";

    @Test
    public void listsTheSheetsOpensEachKindAndDepartsOne() throws Exception {
        Host host = open("派车任务");
        assertEquals("DispatchCarSendOrderActivity", host.screenName());
        String screen = host.screen();
        // The seeded list holds the loading sheet DS001 and the departed DS002. No finished sheet
        // is shown.
        assertTrue(screen.contains("toolbar_titleTv: \"派车送货\""));
        assertTrue(screen.contains("item_dispatch_order_num_tv: \"粤A12345\""));
        assertTrue(screen.contains("item_dispatch_order_tag_tv: \"待发车\""));
        assertTrue(screen.contains("item_dispatch_order_num_tv: \"粤B67890\""));
        assertTrue(screen.contains("item_dispatch_order_tag_tv: \"已发车\""));
        assertFalse(screen.contains("已完成"));
        assertEquals(2, rows(host, LIST));

        // a sheet still loading opens the loading screen
        host.item(LIST, 0, null);
        assertEquals("DispatchPlanLoadActivity", host.screenName());
        assertEquals("粤A12345", text(host, "dispatch_planLoad_truckCode_tv"));
        assertTrue(host.screen().contains("dispatch_item_plan_orderNo_tv: \"20240503000003\""));
        host.back();

        // a departed one shows its loaded orders
        host.item(LIST, 1, null);
        assertEquals("DispatchOrderListActivity", host.screenName());
        screen = host.screen();
        assertTrue(screen.contains("dispatch_order_list_truckType_tv: \"平板货车\""));
        assertTrue(screen.contains("dispatch_item_plan_orderNo_tv: \"20240502000002\""));
        assertTrue(screen.contains("dispatch_item_plan_orderNo_tv: \"20240502000001\""));
        // quantity with the package's name
        assertTrue(screen.contains("dispatch_item_plan_countAndPkg_tv: \"3纸箱\""));
        host.back();

        pause();
        // Departing row 0 turns its tag to 已发车 and changes DS001's server status from 16301, the
        // value it still holds when departing is refused (see aSheetWithoutOrdersCannotDepart), to
        // 16302.
        host.item(LIST, 0, "item_dispatch_order_outDelivery_tv");
        assertEquals("出库成功", host.latestToast());
        assertEquals("已发车", text(host, LIST, 0, "item_dispatch_order_tag_tv"));
        assertEquals("16302", row("deliveryHdr", "deliveryId", "DS001").get("deliveryStatus"));
    }

    // ---- paging and refresh ----

    /** Ten more loading sheets, older than the seeded ones. */
    private void addSheets() {
        // Each copy keeps DS001's other fields, so it is still a loading sheet, but gets its own
        // id, number and truck. insTime counts down from 1700000000000, so DSX0 is the newest copy
        // and DSX9 the oldest.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> sheet = new LinkedHashMap<>(row("deliveryHdr", "deliveryId", "DS001"));
            sheet.put("deliveryId", "DSX" + i);
            sheet.put("deliveryNo", "PCX" + i);
            sheet.put("truckCode", "粤C0000" + i);
            sheet.put("insTime", 1700000000000L - i);
            server.rows("deliveryHdr").add(sheet);
        }
    }

    private static void loadMore(Host host) throws Exception {
        // Scrolls to the last adapter position, which the tests use to trigger the next page, then
        // idles so the request and the rebinding finish.
        RecyclerView list = (RecyclerView) host.view(LIST);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
    }

    @Test
    public void pagesOfTenLoadOnScrollingToTheEndUntilNoneAreLeft() throws Exception {
        addSheets();
        Host host = open("派车任务");
        // With twelve sheets at ten a page, the first page holds 10 and the second the remaining
        // 2. A third request finds nothing, shows the no-more toast and leaves the count at 12.
        assertEquals(10, rows(host, LIST));
        loadMore(host);
        assertEquals(12, rows(host, LIST));
        loadMore(host);
        assertEquals("没有更多数据了", host.latestToast());
        assertEquals(12, rows(host, LIST));
    }

    @Test
    public void scrollingOnBeforeTheNextPageArrivesAsksForItOnce() throws Exception {
        // twenty more sheets: three pages
        addSheets();
        addSheets();
        Host host = open("派车任务");
        // With 22 sheets, scrolling on twice before page 2 arrives must ask the selectDeliveryHdr
        // endpoint for page 2 exactly once. The 20 rows that follow show that no page was repeated
        // and page 3 was not yet loaded.
        assertEquals(Collections.singletonList("2"),
                pagesAskedScrollingOnTwice(host, LIST, "deliveryerTask/selectDeliveryHdr"));
        assertEquals(20, rows(host, LIST));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        addSheets();
        Host host = open("派车任务");
        loadMore(host);
        assertEquals(12, rows(host, LIST));
        // Changes DS002 on the server after the first load, so refreshed rows can be told apart
        // from stale ones. DS002 is row 1 because every added copy is older.
        row("deliveryHdr", "deliveryId", "DS002").put("truckCode", "粤B99999");
        host.view(LIST).scrollTo(0, 0);
        ((RecyclerView) host.view(LIST)).scrollToPosition(0);
        host.idle();
        pullDown(host, "base_include_refreshLayout");
        // The refresh drops the second page and leaves 10 rows, with the changed truck code at row
        // 1.
        assertEquals(10, rows(host, LIST));
        assertEquals("粤B99999", text(host, LIST, 1, "item_dispatch_order_num_tv"));
    }

    @Test
    public void afterDepartingOnALaterPageTheListStartsAgainFromTheFirstPage() throws Exception {
        addSheets();
        // Gives DSX9, the oldest copy and therefore row 11, an order line, because a sheet without
        // lines is refused departure.
        Map<String, Object> line = new LinkedHashMap<>(line("DS001", "OD003"));
        line.put("deliveryId", "DSX9");
        server.rows("deliveryDtl").add(line);
        Host host = open("派车任务");
        loadMore(host);
        assertEquals(12, rows(host, LIST));
        pause();
        host.item(LIST, 11, "item_dispatch_order_outDelivery_tv");
        assertEquals("出库成功", host.latestToast());
        // After departing a sheet on the second page, only the first page is listed again: 10 rows
        // rather than 12.
        assertEquals(10, rows(host, LIST));
        assertEquals("16302", row("deliveryHdr", "deliveryId", "DSX9").get("deliveryStatus"));
    }

    @Test
    public void comingBackToTheListPagesFromTheStartAgain() throws Exception {
        addSheets();
        Host host = open("派车任务");
        loadMore(host);
        // Opening a sheet and coming back reloads page 1. A further scroll still brings the 2
        // remaining rows, so paging also starts again from the beginning.
        host.item(LIST, 1, null);
        host.back();
        assertEquals(10, rows(host, LIST));
        loadMore(host);
        assertEquals(12, rows(host, LIST));
    }

    // ---- departing ----

    @Test
    public void onlyALoadingSheetShowsDepart() throws Exception {
        Host host = open("派车任务");
        RecyclerView list = (RecyclerView) host.view(LIST);
        // Row 0 is the loading DS001 and row 1 the departed DS002, so the depart button shows only
        // on the first.
        int depart = com.prironor.main.moduledispatch.R.id.item_dispatch_order_outDelivery_tv;
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(depart).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(depart).getVisibility());
    }

    @Test
    public void withoutThePermissionNoSheetShowsDepart() throws Exception {
        // Revoking this code hides the depart button on every row while both sheets stay listed.
        revoke("Z.01.06.05");
        Host host = open("派车任务");
        assertEquals(2, rows(host, LIST));
        assertFalse(host.screen().contains("item_dispatch_order_outDelivery_tv"));
    }

    @Test
    public void aSheetWithoutOrdersCannotDepart() throws Exception {
        // Removes every detail line of DS001 so the sheet carries no orders.
        server.rows("deliveryDtl").removeIf(line -> "DS001".equals(line.get("deliveryId")));
        Host host = open("派车任务");
        pause();
        host.item(LIST, 0, "item_dispatch_order_outDelivery_tv");
        // The refusal names the sheet by its number, and both the tag and the server status keep
        // their loading values.
        assertEquals("派车单PC20240601001没有装车运单，不能发车", host.latestToast());
        assertEquals("待发车", text(host, LIST, 0, "item_dispatch_order_tag_tv"));
        assertEquals("16301", row("deliveryHdr", "deliveryId", "DS001").get("deliveryStatus"));
    }
}
