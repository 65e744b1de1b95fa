/*
 * Walks once through each transport screen with the stub host and stub server. The paths are:
 * creating a task with looked-up fees and a scanned truck, the list of tasks to depart with
 * scanning and deleting, loading and unloading one order, departing a loaded task, and the query
 * list with edit, print and contract upload. The path ends with reporting a problem order from the
 * stock menu. Each test checks the screen it ends on and the server rows it changed.
 */
package com.prironor.main.moduletransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import zpSDK.zpSDK.zpSDK_2;

/** One pass through each use of the transport screens. */
public class TransportTest extends TransportAppTest {

    @Test
    public void createATaskWithAScannedTruckAndLookedUpFees() throws Exception {
        Host host = openDepartList();
        host.click("toolbar_optionTv");
        assertEquals("TransportCreateActivity", host.screenName());
        assertEquals("任务创建", text(host, "toolbar_titleTv"));
        assertEquals("总部", text(host, "transport_create_loadPlaceName_autv"));

        // Focusing the destination field, typing into it and then moving focus away is what makes
        // the screen look up the fees for the route, and idling lets the reply arrive.
        host.view("transport_create_discPlaceName_autv").requestFocus();
        host.type("transport_create_discPlaceName_autv", "城东网点");
        host.view("transport_create_remark_et").requestFocus();
        host.idle();
        // the fees of 总部 → 城东网点 for the first truck type (厢式货车)
        assertEquals("800", text(host, "transport_create_amountRemain_et"));
        assertEquals("120", text(host, "transport_create_costGsf_et"));

        // Scanning a truck number fills the plate, the driver and the driver's phone. It also
        // changes the truck type, so the route fees are looked up again.
        host.scan("TN00000002");
        assertEquals("粤B67890", text(host, "transport_create_truckCode_autv"));
        assertEquals("李师傅", text(host, "transport_create_driver_autv"));
        assertEquals("13700000002", text(host, "transport_create_driver_mobile_autv"));
        // its truck type 平板货车 has its own fees
        assertEquals("1000", text(host, "transport_create_amountRemain_et"));
        assertEquals("150", text(host, "transport_create_costGsf_et"));

        host.type("transport_create_amountFare_et", "100");
        pause();
        host.click("transport_create_confirm_btn");

        // the user may load, so the new task opens for loading
        assertEquals("TransportLoadingActivity", host.screenName());
        // The new task is the last row the server's transport table holds.
        Map<String, Object> task = server.rows("transport").get(server.rows("transport").size() - 1);
        assertTrue(text(host, "transport_load_voyage_tv").contains((String) task.get("transportNo")));
        assertEquals("D001", task.get("loadPlaceId"));
        assertEquals("D002", task.get("discPlaceId"));
        assertEquals("粤B67890", task.get("truckCode"));
        assertEquals("10102", task.get("truckTypeCode"));
        assertEquals("DR02", task.get("driverId"));
        // These codes are stored on the task as sent; the test expects them exactly.
        assertEquals("12501", task.get("transportType"));
        assertEquals("30401", task.get("loadType"));
        assertEquals("1290", StubServer.str(task.get("totalAmount")));
        assertEquals("PLANN", task.get("transportStatus"));
    }

    @Test
    public void listDeleteAndScanOnTheTasksToDepart() throws Exception {
        Host host = openDepartList();
        assertEquals("发车出库", text(host, "toolbar_titleTv"));
        // the departed task is not listed; the newest comes first
        assertEquals(2, rows(host, LIST));
        assertEquals("SNT20240801002", text(host, LIST, 0, "transport_item_list_no_tv"));
        assertEquals("总部→城东网点", text(host, LIST, 1, "transport_item_list_line_tv"));

        // A scan on the task list, outside any loading screen, still loads the piece.
        host.scan("20240801000401003");
        assertEquals("装车成功", host.latestToast());
        // the newest task bound for the order's destination takes it
        assertEquals(3, pieces("VY002").size());

        pause();
        // The delete button asks for confirmation first; only the dialog's confirm removes the row
        // here and the task on the server.
        host.item(LIST, 1, "transport_item_list_delete_btn");
        assertTrue(host.screen().contains("确认删除该车次？"));
        host.click("dialogMessage_confirm_btn");
        assertEquals("删除成功", host.latestToast());
        assertEquals(1, rows(host, LIST));
        assertTrue(StubServer.where(server.rows("transport"), "transportId", "TH001").isEmpty());
    }

    @Test
    public void loadByScanAndUnloadARow() throws Exception {
        Host host = openLoading("SNT20240801001");
        assertEquals("装车扫描", text(host, "toolbar_titleTv"));
        assertEquals(7, rows(host, LOAD_LIST));

        host.scan("20240701000301002");
        assertEquals("装车成功", host.latestToast());
        // The scanned order's row moves to the top, with one of its three pieces loaded.
        assertEquals("20240701000301", text(host, LOAD_LIST, 0, "item_transport_loading_no_tv"));
        assertEquals("库存2件 已装1件 共3件", text(host, LOAD_LIST, 0, "item_transport_loading_qty_tv"));
        assertEquals("1", text(host, "transport_load_loadedQty_tv"));
        assertEquals(1, pieces("VY001").size());
        // Loading also raises the order's own loadedQty, and unloading below sets it back to 0.
        assertEquals("1", StubServer.str(row("order", "orderId", "OD301").get("loadedQty")));

        pause();
        host.item(LOAD_LIST, 0, "item_transport_loading_unload_btn");
        assertEquals("卸载成功", host.latestToast());
        // Unloading the only loaded piece drops that row from the list, taking it from 7 rows to
        // 6.
        assertEquals(6, rows(host, LOAD_LIST));
        assertTrue(pieces("VY001").isEmpty());
        assertEquals("0", StubServer.str(row("order", "orderId", "OD301").get("loadedQty")));
    }

    @Test
    public void departALoadedTask() throws Exception {
        Host host = openLoading("SNT20240801002");
        pause();
        host.click("transport_load_confirmVoyage_btn");
        assertTrue(host.screen().contains("请确认是否发车"));
        host.click("dialogMessage_confirm_btn");

        assertEquals("发车成功", host.latestToast());
        // The summary dialog lists destination, order count, piece count and fare on lines joined
        // by \r\n; its two pieces are the two already on VY002.
        assertTrue(host.screen().contains("运达地:城东网点\r\n总单数:1\r\n总件数:2\r\n总运费:200.0"));
        assertEquals("DEPART", row("transport", "transportId", "TH002").get("transportStatus"));
        host.click("dialogMessage_confirm_btn");
        // Closing the summary returns to the list, where the departed task no longer appears and
        // one row is left.
        assertEquals("TransportListActivity", host.screenName());
        assertEquals(1, rows(host, LIST));
    }

    @Test
    public void queryEditPrintAndUploadTheContract() throws Exception {
        Host host = open("运输管理", "发车任务");
        assertEquals("发车任务", text(host, "toolbar_titleTv"));
        // Unlike the depart list, the query list also shows the departed task, so it has three
        // rows.
        assertEquals(3, rows(host, LIST));
        int first = position(host, LIST, "transport_item_query_transport_no_tv", "SNT20240801001");
        assertEquals("直达", text(host, LIST, first, "transport_item_query_transport_type_tv"));

        host.item(LIST, first, "transport_item_query_transport_edit_btn");
        assertEquals("任务修改", text(host, "toolbar_titleTv"));
        assertEquals("粤A12345", text(host, "transport_create_truckCode_autv"));
        host.type("transport_create_remark_et", "夜班发车");
        pause();
        host.click("transport_create_confirm_btn");
        // Saving the edit returns to the query list, and the new remark is stored on TH001.
        assertEquals("修改成功！", host.latestToast());
        assertEquals("TransportQueryActivity", host.screenName());
        assertEquals("夜班发车", row("transport", "transportId", "TH001").get("transportRemark"));

        // the departed task's loaded order is printed on the paper printer
        PrintConfig.IS_BLUE_ENABLE = true;
        PrintConfig.ADDRESS_ORDER = Host.PAPER_PRINTER;
        PrintConfig.ADDRESS_LABEL = Host.PAPER_PRINTER;
        zpSDK_2.SENT.clear();
        pause();
        host.item(LIST, position(host, LIST, "transport_item_query_transport_no_tv", "SNT20240731003"),
                "transport_item_query_transport_print_btn");
        // The print completes after the tap returns, so the test waits for the print record of
        // OD402, the order loaded on the departed task.
        waitFor(host, () -> !StubServer.where(server.rows("printRecord"), "printRefId", "OD402").isEmpty());
        assertTrue(String.join("\n", zpSDK_2.SENT).contains("20240801000402"));

        pause();
        host.item(LIST, position(host, LIST, "transport_item_query_transport_no_tv", "SNT20240801001"),
                "transport_item_query_transport_up_contract_btn");
        // The picked photo is uploaded, and the file id of that upload becomes the task's
        // contractUrl.
        pickPhoto(host);
        waitFor(host, () -> "上传成功".equals(host.latestToast()));
        assertEquals(server.rows("upload").get(0).get("fileId"), row("transport", "transportId", "TH001").get("contractUrl"));
    }

    @Test
    public void reportAProblemOrderFromTheMenu() throws Exception {
        Host host = open("库存管理", "问题运单");
        assertEquals("BaseExceptionActivity", host.screenName());
        host.type("base_exception_orderNo_et", "20240801000401");
        host.type("base_exception_desc_et", "外包装破损");
        pause();
        host.click("base_exception_commit_btn");

        assertEquals("上报成功", host.latestToast());
        // After a successful report the screen closes, and one orderError row holds the order id
        // found from the typed number, the description and the reporter.
        assertFalse(host.screenName().equals("BaseExceptionActivity"));
        List<Map<String, Object>> errors = server.rows("orderError");
        assertEquals(1, errors.size());
        assertEquals("OD401", errors.get(0).get("orderId"));
        assertEquals("外包装破损", errors.get(0).get("errorDesc"));
        assertEquals("E001", errors.get(0).get("reportEmpId"));
    }
}
