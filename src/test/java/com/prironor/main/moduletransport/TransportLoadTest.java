/*
 * Drives the loading screen of a transport task through a stub phone host, then checks both the
 * screen and the stub server's rows. Each test opens the screen for one task number and acts on it
 * by typing, scanning, clicking or tapping a row button. It then compares toasts, row texts and
 * the pieces held under the task's voyage id. The helpers that add orders write into the server's
 * order rows, so they must run before openLoading for the screen to list those orders. The paging
 * tests add 105 orders so the list spans two pages, and they load the second page by scrolling to
 * the end.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import androidx.recyclerview.widget.RecyclerView;

import com.prironor.main.core.util.X;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The loading screen: what loads, what is refused, unloading, the bar numbers of a row, paging. */
public class TransportLoadTest extends TransportAppTest {

    /** An order in stock at 总部 bound for a department no task goes to. */
    private void addOrderForElsewhere() {
        // Copying OD303's map gives the new order every other field of that order, such as where
        // it is in stock. The copy is a new map, so the puts below leave OD303 itself unchanged.
        Map<String, Object> order = new LinkedHashMap<>(row("order", "orderId", "OD303"));
        order.put("orderId", "OD901");
        order.put("orderNo", "20240901000901");
        order.put("discDeptId", "D009");
        order.put("discDeptName", "城西网点");
        server.rows("order").add(order);
    }

    /**
     * Finds the row whose number field shows orderNo and reads that row's quantity text, so the
     * check holds wherever the row sits in the list.
     */
    private static String loadedRowQty(Host host, String orderNo) throws Exception {
        return text(host, LOAD_LIST, position(host, LOAD_LIST, "item_transport_loading_no_tv", orderNo), "item_transport_loading_qty_tv");
    }

    // ---- loading ----

    @Test
    public void withNoLabelAndNoRowPickedNothingIsSent() throws Exception {
        Host host = openLoading("SNT20240801001");
        // With the label field still empty and no row selected, the load button is refused with a
        // toast and nothing reaches the server.
        pause();
        host.click("transport_load_load_btn");
        assertEquals("标签号为空，请重试", host.latestToast());
        assertTrue(pieces("VY001").isEmpty());
    }

    @Test
    public void aTypedLabelLoadsThatPiece() throws Exception {
        Host host = openLoading("SNT20240801001");
        // The label is the order number 20240510000004 followed by piece 002, so its row reads
        // 库存3件 已装1件 共4件 after loading: one of four pieces has left stock.
        host.type("transport_load_orderBarNo_et", "20240510000004002");
        pause();
        host.click("transport_load_load_btn");
        assertEquals("装车成功", host.latestToast());
        // After a successful load the label field is emptied, so the next scan or entry starts
        // from a blank field.
        assertEquals("", text(host, "transport_load_orderBarNo_et"));
        assertEquals("20240510000004002", pieces("VY001").get(0).get("orderBarNo"));
        assertEquals("库存3件 已装1件 共4件", loadedRowQty(host, "20240510000004"));
        // the first piece of a task turns it from planned to being loaded
        assertEquals("STOWAGE", row("transport", "transportId", "TH001").get("transportStatus"));
    }

    @Test
    public void aPieceLoadedTwiceShowsTheServersMessage() throws Exception {
        Host host = openLoading("SNT20240801002");
        // 20240801000401001 is already on this task
        host.scan("20240801000401001");
        // The server's refusal text comes back as a toast, not a dialog, and the task keeps its
        // two pieces.
        assertEquals("标签号20240801000401001已经配载，不能再次配载", host.latestToast());
        assertFalse(host.screen().contains("-- dialog"));
        assertEquals(2, pieces("VY002").size());
    }

    @Test
    public void anOrderForAnotherDestinationBlocksScanningUntilTheMessageIsClosed() throws Exception {
        addOrderForElsewhere();
        Host host = openLoading("SNT20240801001");
        host.scan("20240901000901001");
        assertTrue(host.screen().contains("不能将到达地为城西网点的运单装到发往城东网点的车次"));
        // The blocking message also vibrates the device; the shadow of the system Vibrator records
        // a 3000 ms vibration.
        assertEquals(3000, shadowOf((Vibrator) X.app().getSystemService(Vibrator.class)).getMilliseconds());

        // while the message is open a scan is only answered by voice
        pause();
        // This label would load normally, yet VY001 stays empty because the message is still open.
        host.scan("20240701000301001");
        assertTrue(pieces("VY001").isEmpty());

        // Closing the message lifts the block, and the same scan then loads one piece.
        host.click("dialogMessage_confirm_btn");
        pause();
        host.scan("20240701000301001");
        assertEquals("装车成功", host.latestToast());
        assertEquals(1, pieces("VY001").size());
    }

    @Test
    public void aManualConfirmLoadsEveryPieceOfTheRowInStock() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        // OD401's row has four pieces, two of them already on VY002, so the manual confirm adds
        // the other two and the row reads 库存0件 已装4件 共4件.
        host.item(LOAD_LIST, position(host, LOAD_LIST, "item_transport_loading_no_tv", "20240801000401"),
                "item_transport_loading_manualConfirm_btn");
        assertEquals("装车成功", host.latestToast());
        assertEquals(4, pieces("VY002").size());
        assertEquals("库存0件 已装4件 共4件", loadedRowQty(host, "20240801000401"));
    }

    @Test
    public void selectAllLoadsTheRowsWithStockOnly() throws Exception {
        // Selecting all and loading sends only the rows that still have pieces in stock.
        Host host = openLoading("SNT20240801002");
        host.check("transport_load_selectAll_cbx");
        pause();
        host.click("transport_load_load_btn");
        assertEquals("装车成功", host.latestToast());
        // every piece in stock of the seven orders: 2+3+4+3+2+1 and the two left of OD401
        assertEquals(2 + 3 + 4 + 3 + 2 + 1 + 4, pieces("VY002").size());
        // stockQty counts pieces left in stock, which is now zero, while loadedCount counts orders
        // with something loaded, here all seven.
        assertEquals("0", text(host, "transport_load_stockQty_tv"));
        assertEquals("7", text(host, "transport_load_loadedCount_tv"));
    }

    // ---- unloading and a row's bar numbers ----

    @Test
    public void unloadingTakesOnlyThisTasksPiecesOff() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        // Both of VY002's pieces belong to OD401, so unloading that row empties the voyage.
        host.item(LOAD_LIST, position(host, LOAD_LIST, "item_transport_loading_no_tv", "20240801000401"),
                "item_transport_loading_unload_btn");
        assertEquals("卸载成功", host.latestToast());
        assertTrue(pieces("VY002").isEmpty());
        // the departed task keeps its piece
        assertEquals(1, pieces("VY003").size());
        // With none of its pieces left, the task's status returns from STOWAGE to PLANN.
        assertEquals("PLANN", row("transport", "transportId", "TH002").get("transportStatus"));
    }

    @Test
    public void aPickedBarNumberComesBackForLoading() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        // The detail button lists one line per piece of the order, each marked loaded or not; here
        // pieces 0 and 1 are loaded and piece 2 is not.
        host.item(LOAD_LIST, position(host, LOAD_LIST, "item_transport_loading_no_tv", "20240801000401"),
                "item_transport_loading_detail_btn");
        assertEquals("TransportLoadOrderBarNoActivity", host.screenName());
        String bars = "transport_load_order_bar_no_rv";
        assertEquals(4, rows(host, bars));
        assertEquals("已装车", text(host, bars, 0, "transport_item_bar_no_status_tv"));
        assertEquals("未装车", text(host, bars, 2, "transport_item_bar_no_status_tv"));

        // Tapping the piece row itself, with no child view given, returns to the loading screen
        // with that piece's label filled in.
        host.item(bars, 2, null);
        assertEquals("TransportLoadingActivity", host.screenName());
        assertEquals("20240801000401003", text(host, "transport_load_orderBarNo_et"));
        pause();
        host.click("transport_load_load_btn");
        // Loading the label that came back raises VY002 from two pieces to three.
        assertEquals(3, pieces("VY002").size());
    }

    @Test
    public void theFilterMovesTheMatchingRowToTheTop() throws Exception {
        Host host = openLoading("SNT20240801001");
        // The order must not already be first, or the move to the top would prove nothing.
        assertFalse("20240701000303".equals(text(host, LOAD_LIST, 0, "item_transport_loading_no_tv")));
        host.click("toolbar_optionTv");
        host.type("dialogMessage_filter_et", "20240701000303");
        host.click("dialogMessage_filter_confirm_btn");
        assertEquals("20240701000303", text(host, LOAD_LIST, 0, "item_transport_loading_no_tv"));
        // The filter reorders the rows and drops none; all seven stay listed.
        assertEquals(7, rows(host, LOAD_LIST));
    }

    // ---- paging (pages of 100) ----

    /** 105 more orders in stock at 总部 for 城东网点, so the list has two pages (112 rows). */
    private void addOrders() {
        // Each copy takes OD303's other fields, so it is in stock at 总部 for 城东网点. 7 seeded rows
        // plus 105 make 112, which is a first page of 100 and a second of 12.
        for (int i = 0; i < 105; i++) {
            Map<String, Object> order = new LinkedHashMap<>(row("order", "orderId", "OD303"));
            order.put("orderId", "ODP" + i);
            // Pads the index to six digits: i = 104 gives order number 20240902000104, whose first
            // piece is the label 20240902000104001 scanned below.
            order.put("orderNo", String.format("20240902%06d", i));
            server.rows("order").add(order);
        }
    }

    private static void loadMore(Host host) throws Exception {
        RecyclerView list = (RecyclerView) host.view(LOAD_LIST);
        // Scrolling to the last row makes the list ask for the next page, and idling lets that
        // reply be shown before the count is read.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle();
    }

    private static Set<String> shownNumbers(Host host) {
        RecyclerView list = (RecyclerView) host.view(LOAD_LIST);
        // Reads the adapter's whole data list rather than the bound views, which cover only the
        // rows on screen; the set then shrinks if any order number appears twice.
        @SuppressWarnings("unchecked")
        List<com.prironor.main.moduletransport.entity.bean.TransportLoadingItem> data =
                ((cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter<com.prironor.main.moduletransport.entity.bean.TransportLoadingItem>) list.getAdapter()).getData();
        Set<String> numbers = new HashSet<>();
        for (com.prironor.main.moduletransport.entity.bean.TransportLoadingItem item : data) {
            numbers.add(item.getNo());
        }
        return numbers;
    }

    @Test
    public void loadingMoreStopsAtTheLastPage() throws Exception {
        addOrders();
        Host host = openLoading("SNT20240801001");
        assertEquals(100, rows(host, LOAD_LIST));
        loadMore(host);
        assertEquals(112, rows(host, LOAD_LIST));
        loadMore(host);
        // With both pages shown, a further scroll is answered with 没有更多了 and the count stays at
        // 112.
        assertEquals("没有更多了", host.latestToast());
        assertEquals(112, rows(host, LOAD_LIST));
    }

    @Test
    public void aScanAfterTheSecondPageKeepsEachRowOnce() throws Exception {
        addOrders();
        Host host = openLoading("SNT20240801001");
        loadMore(host);
        // ODP104 sits on the second page. Its copy carries OD303's piece count of one, so after
        // the scan its row reads 库存0件 已装1件 共1件 and moves to the top.
        host.scan("20240902000104001");
        assertEquals("装车成功", host.latestToast());
        assertEquals(112, rows(host, LOAD_LIST));
        // The refreshed row replaces its old entry instead of being added beside it, so 112 rows
        // still have 112 distinct numbers.
        assertEquals(112, shownNumbers(host).size());
        assertEquals("库存0件 已装1件 共1件", text(host, LOAD_LIST, 0, "item_transport_loading_qty_tv"));
    }

    @Test
    public void aSelectionLoadedAfterTheSecondPageReloadsFromTheFirst() throws Exception {
        addOrders();
        Host host = openLoading("SNT20240801001");
        loadMore(host);
        pause();
        // Row 111 is the last row of the second page. After this load the list starts again from
        // the first page, giving 100 rows without duplicates, and one detail row is stored for
        // VY001.
        host.item(LOAD_LIST, 111, "item_transport_loading_manualConfirm_btn");
        assertEquals("装车成功", host.latestToast());
        assertEquals(100, rows(host, LOAD_LIST));
        assertEquals(100, shownNumbers(host).size());
        assertEquals(1, StubServer.where(server.rows("voyageDtl"), "voyageId", "VY001").size());
    }
}
