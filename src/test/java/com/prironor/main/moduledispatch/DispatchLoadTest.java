/*
 * Loads orders onto dispatch sheet DS001 on its loading screen and then departs the sheet. Each
 * test opens the screen from the 派车任务 menu entry and its first list row, then loads orders by
 * typed number, hardware scan or the camera scan screen. It checks the list rows, the bottom-bar
 * piece and order counts, and the server's sheet header and lines. The refusal tests change server
 * rows or revoke a permission before loading.
 */
package com.prironor.main.moduledispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.View;

import com.prironor.main.core.util.X;
import com.prironor.stub.phone.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

/** 派送装车: loading orders onto a sheet that has not yet departed. */
public class DispatchLoadTest extends DispatchAppTest {
    /**
     * The loading screen and the task list both use this id for their recycler.
     */
    private static final String LIST = "base_include_recycler";

    /** Opens the loading screen of sheet DS001 (粤A12345, one order loaded). */
    private Host openLoading() throws Exception {
        // The first row of the task list opens the loading screen of DS001.
        Host host = open("派车任务");
        host.item(LIST, 0, null);
        assertEquals("DispatchPlanLoadActivity", host.screenName());
        return host;
    }

    /**
     * The number is typed first and the load button pressed after, the way a user would.
     */
    private static void load(Host host, String orderNo) throws Exception {
        host.type("dispatch_planLoad_query_orderNo_autv", orderNo);
        pause();
        host.click("dispatch_planLoad_load_btn");
    }

    @Test
    public void ordersAreLoadedByNumberScannerAndCameraThenTheSheetDeparts() throws Exception {
        Host host = openLoading();
        pause();
        // An empty number field is refused before any lookup.
        host.click("dispatch_planLoad_load_btn");
        assertEquals("请输入要装车的运单号！", host.latestToast());

        load(host, "20240510000004");
        assertEquals("20240510000004", text(host, LIST, 0, "dispatch_item_plan_orderNo_tv"));
        // A successful load puts the order at the top and clears the field: 5 pieces on 2 orders.
        assertEquals("", text(host, "dispatch_planLoad_query_orderNo_autv"));
        assertEquals("5", text(host, "dispatch_planLoad_dispatchQty_tv"));
        assertEquals("2", text(host, "dispatch_planLoad_dispatchCount_tv"));

        // the hardware scanner reads a piece label: order number and piece number
        pause();
        // The sheet keeps the label's first 14 digits as the order number.
        host.scan("20240601000201002");
        assertEquals("20240601000201", text(host, LIST, 0, "dispatch_item_plan_orderNo_tv"));

        pause();
        // The camera button opens a scan screen, which returns to loading with the read number.
        host.click("dispatch_planLoad_scan_iv");
        assertEquals("ScanActivity", host.screenName());
        host.scan("20240601000202001");
        assertEquals("DispatchPlanLoadActivity", host.screenName());
        assertEquals("20240601000202", text(host, LIST, 0, "dispatch_item_plan_orderNo_tv"));
        // After four orders the bar shows 10 pieces, and the server's header counts the same 4
        // orders.
        assertEquals("10", text(host, "dispatch_planLoad_dispatchQty_tv"));
        assertEquals("4", text(host, "dispatch_planLoad_dispatchCount_tv"));
        assertEquals(4, ((Number) row("deliveryHdr", "deliveryId", "DS001").get("orderCount")).intValue());

        pause();
        // Departing asks for confirmation; once confirmed, the screen switches to the sheet list,
        // the sheet is tagged departed and its server status becomes 16302.
        host.click("dispatch_planLoad_confirmVoyage_btn");
        assertEquals("请确认是否出库确认?", text(host, "dialogMessage_message_tv"));
        host.click("dialogMessage_confirm_btn");
        assertEquals("出库成功", host.latestToast());
        assertEquals("DispatchCarSendOrderActivity", host.screenName());
        assertEquals("已发车", text(host, LIST, 0, "item_dispatch_order_tag_tv"));
        assertEquals("16302", row("deliveryHdr", "deliveryId", "DS001").get("deliveryStatus"));
    }

    // ---- refused loads ----

    @Test
    public void anUnknownNumberIsRefusedWithASoundAndAVibration() throws Exception {
        Host host = openLoading();
        // A refused number stays in the field and adds no row; the screen also plays the NACK tone
        // and vibrates for 1000 ms.
        load(host, "20249999999999");
        assertEquals("运单20249999999999不存在", host.latestToast());
        assertEquals(1, rows(host, LIST));
        assertEquals("20249999999999", text(host, "dispatch_planLoad_query_orderNo_autv"));
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        assertEquals(ToneGenerator.TONE_PROP_NACK, tones.get(tones.size() - 1).type());
        assertEquals(1000, shadowOf((Vibrator) X.app().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void anOrderAlreadyOnASheetIsRefused() throws Exception {
        Host host = openLoading();
        // An order already on DS002 is refused, and its line stays on DS002.
        load(host, "20240502000002");
        assertEquals("运单20240502000002已装车", host.latestToast());
        assertEquals(1, rows(host, LIST));
        assertEquals("DS002", line("DS002", "OD002").get("deliveryId"));
    }

    @Test
    public void aDepartedSheetTakesNoMoreOrders() throws Exception {
        Host host = openLoading();
        // The sheet is marked departed on the server while the loading screen is still open, so
        // the load is refused.
        row("deliveryHdr", "deliveryId", "DS001").put("deliveryStatus", "16302");
        load(host, "20240510000004");
        assertEquals("派车单已发车，不能装车", host.latestToast());
        assertEquals(1, rows(host, LIST));
    }

    // ---- the bottom bar and the load button ----

    @Test
    public void tickedRowsShowTheirPiecesAndTheirCount() throws Exception {
        Host host = openLoading();
        load(host, "20240510000004");
        // Clicking the top row's checkbox changes the bar from 5 pieces on 2 orders to 4 pieces on
        // 1, so the bar counts only ticked rows.
        host.item(LIST, 0, "dispatch_item_plan_select_cbx");
        assertEquals("4", text(host, "dispatch_planLoad_dispatchQty_tv"));
        assertEquals("1", text(host, "dispatch_planLoad_dispatchCount_tv"));
    }

    @Test
    public void theLoadButtonNeedsItsPermission() throws Exception {
        // Without Z.01.06.11 the load button is GONE, but loading by scan still works.
        revoke("Z.01.06.11");
        Host host = openLoading();
        assertEquals(View.GONE, host.view("dispatch_planLoad_load_btn").getVisibility());
        // scanning still loads
        pause();
        host.scan("20240510000004001");
        assertEquals("20240510000004", text(host, LIST, 0, "dispatch_item_plan_orderNo_tv"));
        assertFalse(host.screen().contains("dispatch_planLoad_load_btn"));
    }
}
